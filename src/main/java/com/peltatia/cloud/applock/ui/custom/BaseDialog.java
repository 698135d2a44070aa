/*
 * DialogFragment with a title, an editable text field and up to two buttons; it reports Cancel or
 * the entered text to a BaseDialogListener. onCreateView inflates dialog_base and binds the
 * widgets through ButterKnife, so the setters work only once the view exists. onResume stretches
 * the window to full display width each time the dialog shows. onDetach drops the listener so
 * callbacks stop once the host is gone.
 */
package com.peltatia.cloud.applock.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.AppLog;
import com.peltatia.cloud.applock.helper.StringUtils;

public class BaseDialog extends DialogFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;

    private BaseDialogListener listener;

    public Context context;

    private void bindViews(View view) {
        AppLog.logDebug("BaseDialog", "bindview");
        ButterKnife.bind(this, view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be removed before content is set, so it is done here before the
        // layout is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_base, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    public void setListener(BaseDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the current display width so the dialog spans the screen horizontally while its height
     * follows the content.
     */
    public void adjustWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        Window window = getDialog().getWindow();
        window.setLayout(displayWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setContent(String content) {
        edtContent.setText(content);
        // Posted to the field's queue so it runs after setText has been handled; it puts the
        // cursor after the last character, for example at index 5 for "hello".
        edtContent.post(new Runnable() {
            @Override
            public void run() {
                edtContent.setSelection(edtContent.length());
            }
        });
    }

    public void setRightText(String text) {
        setRightVisible(true);
        btnRight.setText(text);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Any exception from setInputType is swallowed, so a rejected type never reaches the caller.
     */
    public void setInputType(int type) {
        try {
            edtContent.setInputType(type);
        } catch (Exception e) {
            //do nothing
        }
    }

    public void setLeftText(String text) {
        setLeftVisible(true);
        btnLeft.setText(text);
    }

    public void setLeftVisible(boolean visible) {
        btnLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightVisible(boolean visible) {
        btnRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Left calls onCancel when a listener is set. Right first checks the field with
     * StringUtils.isEmpty; if that reports empty, it shows an error on the field and returns
     * without calling the listener. Otherwise it passes the field's text as entered.
     */
    @OnClick({R.id.btn_left, R.id.btn_right})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.btn_right:
                if (StringUtils.isEmpty(edtContent.getText().toString())) {
                    edtContent.setError(getString(R.string.hint_input_your_mail));
                    return;
                }
                if (listener != null) {
                    listener.onConfirm(edtContent.getText().toString());
                }
        }
    }

    /**
     * Lets a host fire the same cancel callback as the left button without a click.
     */
    public void onClickLeft() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adjustWidth();
    }

    public interface BaseDialogListener {
        void onCancel();

        void onConfirm(String text);
    }
}
