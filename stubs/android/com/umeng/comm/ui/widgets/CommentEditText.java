// Stand-in for Umeng community's com.umeng.comm.ui.widgets.CommentEditText: an EditText that offers
// the back key to a listener before the soft keyboard takes it.
package com.umeng.comm.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CommentEditText extends EditText {

    public interface EditTextBackEventListener {
        /** Returns true when the back key was handled. */
        boolean onClickBack();
    }

    private EditTextBackEventListener backListener;

    public CommentEditText(Context context) {
        super(context);
    }

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditTextBackListener(EditTextBackEventListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && backListener != null && backListener.onClickBack()) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
