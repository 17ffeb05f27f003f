/*
 * A chooser dialog with two navigation options and a cancel button, each passing its tap to a
 * listener set by the caller. onCreate inflates the layout, initView looks up the views and only
 * then initEvent wires the clicks, so the text setters do nothing until the dialog has been
 * created. Taps on the options and on cancel do not close the dialog themselves, but a tap on the
 * navigation_rl container or outside the window does.
 */
package com.brarelor.guoyunhuidata.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarelor.guoyunhuidata.R;

public class NavigationAlertDiaglog extends Dialog {
    private TextView baidu_navagation;
    private TextView gaode_navagation;
    private onBaiduOnclickListener mOnBaiduOnclickListener;
    private onGaodeOnclickListener mGaodeOnclickListener;
    private onCancelOnclickListener mCancelOnclickListener;
    private RelativeLayout navigation_rl;
    private TextView cancel,dialog_content;
    public NavigationAlertDiaglog(Context context) {
        super(context, R.style.MyDialog);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_dialog_layout);
        setCanceledOnTouchOutside(true);//点击外部区域对话框消失
        // initView must run before initEvent, because initEvent attaches listeners to the views
        // that initView looks up.
        initView();
        initEvent();

    }
    /**
     * Listeners may be set before or after show(), because the click handlers read these fields at
     * tap time and use whichever listener was set last.
     */
    public void setBaiduOnclickListener(onBaiduOnclickListener listener){
        this.mOnBaiduOnclickListener = listener;
    }
    public void setGaodeOnclickListener(onGaodeOnclickListener listener){
        this.mGaodeOnclickListener = listener;
    }

    public void setCancelclickListener(onCancelOnclickListener listener) {
        this.mCancelOnclickListener = listener;
    }

    private void initEvent() {
        baidu_navagation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the tap does nothing, and the dialog stays open unless the
                // listener dismisses it.
                if(mOnBaiduOnclickListener != null){
                    mOnBaiduOnclickListener.onBaiduClick();
                }
            }
        });
        gaode_navagation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mGaodeOnclickListener != null){
                    mGaodeOnclickListener.onGaodeClick();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCancelOnclickListener != null){
                    mCancelOnclickListener.onCancelClick();
                }
            }
        });
    }

    private void initView() {
        baidu_navagation = findViewById(R.id.baidu_navigation);
        gaode_navagation = findViewById(R.id.gaode_navigation);
        navigation_rl = findViewById(R.id.navigation_rl);
        cancel = findViewById(R.id.cancel);
        dialog_content = findViewById(R.id.dialog_content);
        // A tap on the container dismisses the dialog without calling the cancel listener, unlike
        // the cancel button.
        navigation_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
    }

    /**
     * Text set before onCreate is dropped, because dialog_content is still null then, so call this
     * after show().
     */
    public void setDialogcontent(String str){
        if(dialog_content!=null){
            dialog_content.setText(str);
        }
    }
    public void setBaidunavagation(String str){
        if(baidu_navagation!=null){
            baidu_navagation.setText(str);
        }
    }
    public void setGaodecontent(String str){
        if(gaode_navagation!=null){
            gaode_navagation.setText(str);
        }
    }

    public  interface onBaiduOnclickListener{
        public void onBaiduClick();
    }

    public  interface onGaodeOnclickListener{
        public void onGaodeClick();
    }

    public interface onCancelOnclickListener {
        public void onCancelClick();
    }

}
