/*
 * Shows a rating dialog whose rate and later buttons call the optional rateListener and
 * laterListener fields; only the later button also dismisses the dialog.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welrovan.plauncher.R;

public final class RateDialog extends Dialog {
    /**
     * Either listener may stay null, because both click handlers check before calling.
     */
    public View.OnClickListener laterListener;
    public View.OnClickListener rateListener;

    public RateDialog(Context context) {
        super(context, R.style.HoloLightAlertDialog);
        setContentView(R.layout.prime_rate_dialog);
        TextView textView = (TextView) findViewById(R.id.rate);
        TextView textView5 = (TextView) findViewById(R.id.latter);
        textView.setOnClickListener(new SwitchClickListener(this, 0));
        textView5.setOnClickListener(new ActionClickListener(this, 0));
    }
}
