package app.ads.nativestyle;

/**
 * A enum represents the color theme of the Ad
 */
public enum AdTheme {
     Light(0),
     Dark(1);

    public final int value;

    AdTheme(int value) {
        this.value = value;
    }

    public static AdTheme fromValue(int v){
        for (AdTheme a: AdTheme.values()){
            if(a.value == v){
                return a;
            }
        }
        throw new IllegalArgumentException();
    }
}
