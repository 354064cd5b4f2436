/*
 * Marker attached to the idle background effect, carrying the bottom view it draws into.
 */
package app.ui.call;

import com.dranofen.fakecall2020.ui.widget.call.CallingBottomView;

import app.ui.call.slide.marker.CallMarker;

public class EffectView implements CallMarker {

    public final CallingBottomView bottomView;

    public EffectView(CallingBottomView view) {
        this.bottomView = view;
    }
}
