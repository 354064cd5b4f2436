/*
 * A frame that inflates widget_loading into itself and keeps references to its loading and error
 * sections and their texts. The class never switches between the two sections itself. The public
 * fields let callers show, hide or relabel them.
 */
package smarttools.bananaone.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dranofen.fakecall2020.R;

/**
 * Shows either a spinner with loadingText or errorText; a tap on the error goes to the listener
 * set with setOnclick.
 */
public class LoadingWidget extends FrameLayout {
    public boolean loading;
    public View loadingLayout;
    public View errorLayout;
    public TextView loadingText;
    public TextView errorText;

    public LoadingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_loading, this, true);
        loadingLayout = findViewById(R.id.loadingLayout);
        errorLayout = findViewById(R.id.errorLayout);
        loadingText = findViewById(R.id.loadingText);
        errorText = findViewById(R.id.errorText);
    }

    /**
     * Only the error section gets the listener, so a tap while loading does nothing. Passing null
     * removes the listener.
     */
    public void setOnclick(View.OnClickListener listener) {
        errorLayout.setOnClickListener(listener);
    }
}
