/*
 * Builds and shows a plain AlertDialog from a LemonHelloInfo: a vertical layout with the title,
 * the content and one full-width button per action, sized from the info's sp and dp values.
 * Nothing here closes the dialog after a button press; it stays open until a delegate calls hide
 * or the user cancels it.
 */
package cn.talrilix.sdk.tools.Lemonhello;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The shown hello dialog. A button press goes to the event delegate's onActionDispatch, then to
 * the action's delegate; a touch outside the dialog (or Back) goes to the event delegate's
 * onMaskTouch. hide() closes it.
 */
public class LemonHelloView {
    private final AlertDialog m_Dialog;

    LemonHelloView(Context context, final LemonHelloInfo info) {
        // Pixels per dp, used to turn the padding and the button height into pixels.
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout lay = new LinearLayout(context);
        lay.setOrientation(LinearLayout.VERTICAL);
        lay.setPadding((int) (16 * dp), (int) (16 * dp), (int) (16 * dp), (int) (8 * dp));
        lay.addView(makeText(context, info.m_strTitle, info.m_nTitleFontSize));
        lay.addView(makeText(context, info.m_strContent, info.m_nContentFontSize));
        for (final LemonHelloAction action : info.m_Actions) {
            Button btn = new Button(context);
            btn.setText(action.m_strTitle);
            btn.setTextSize(info.m_nButtonFontSize);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event delegate is told first, then the action's own delegate; either may
                    // be null.
                    if (info.m_EventDelegate != null)
                        info.m_EventDelegate.onActionDispatch(LemonHelloView.this, info, action);
                    if (action.m_Delegate != null)
                        action.m_Delegate.onClick(LemonHelloView.this, info, action);
                }
            });
            lay.addView(btn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (info.m_nActionLineHeight * dp)));
        }
        m_Dialog = new AlertDialog.Builder(context).setView(lay).create();
        // A touch outside, like Back, cancels the dialog, and the cancel listener reports it as
        // onMaskTouch.
        m_Dialog.setCanceledOnTouchOutside(true);
        m_Dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (info.m_EventDelegate != null)
                    info.m_EventDelegate.onMaskTouch(LemonHelloView.this, info);
            }
        });
        // Shown in the constructor, so creating the view is what opens the dialog.
        m_Dialog.show();
    }

    private static TextView makeText(Context context, String text, int sizeSp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(sizeSp);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 0, 0, (int) (8 * context.getResources().getDisplayMetrics().density));
        return tv;
    }

    public void hide() {
        // dismiss does not fire the cancel listener, so hiding never reports onMaskTouch.
        m_Dialog.dismiss();
    }
}
