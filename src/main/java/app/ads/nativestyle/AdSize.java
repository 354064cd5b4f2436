/*
 * Enumerates native ad sizes with integer codes, and fromValue maps a code back to its constant.
 */
package app.ads.nativestyle;

public enum AdSize {
     Banner(0),
     Medium(1);

    public final int value;

    AdSize(int value) {
        this.value = value;
    }

    public static AdSize fromValue(int v){
        for (AdSize a: AdSize.values()){
            if(a.value == v){
                return a;
            }
        }
        // Any code other than 0 or 1 ends here.
        throw new IllegalArgumentException();
    }
}
