package com.dalsavia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.ex.wdyly.vivo.R;

import app.ads.sdk.core.StatsReporter;
import app.asset.cipher.DeviceUtils;
import app.asset.cipher.Logger;
import app.net.RemoteConfig;
import app.ui.splash.AdEventListener;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import app.widget.PopupManager;
import app.widget.dialog.PopupDialog;

public class AgeAgreementActivity extends FragmentActivity implements View.OnClickListener
{
    private View rootView = null;
    public int flag = 0;
    public int companyIndex = 0;
    private final String TAG = StringDecoder2.decode(new byte[] {},248);
    private Button closeBtn, nagativeBtn, positiveBtn;
    private ImageView ageAppropriateTips;
    private Dialog cancelDialog;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        if(getApplicationInfo().targetSdkVersion >= 28 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
            Logger.warn(StringDecoder.decode(new byte[] {},201), StringDecoder2.decode(new byte[] {},67));
        }else{
            setRequestedOrientation(AdEventListener.getInstance().getOrientation());
        }
        AdEventListener.getInstance().init(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.axl);

        rootView = findViewById(R.id.fd2);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView tagsView1 = findViewById(R.id.d78);
        TextView tagsView2 = findViewById(R.id.nz5);
        TextView tagsView3 = findViewById(R.id.nb2);

        tagsView1.setVisibility(TextView.GONE);
        tagsView2.setVisibility(TextView.GONE);
        tagsView3.setVisibility(TextView.GONE);

        String[] tags = AdEventListener.getInstance().getTags();
        if(tags != null && tags.length > 0) {
            for (int i = 0; i < AdEventListener.getInstance().getTags().length; i++) {
                String tag = AdEventListener.getInstance().getTags()[i];

                if (tag.contains(StringDecoder.decode(new byte[] {},65))) {
                    tagsView2.setVisibility(TextView.VISIBLE);
                    tagsView2.setText(getResources().getString(R.string.f14) + getResources().getString(R.string.wmh));
                }
                if (tag.contains(StringDecoder2.decode(new byte[] {},166))) {
                    tagsView1.setVisibility(TextView.VISIBLE);
                    tagsView1.setText(getResources().getString(R.string.wii) + getResources().getString(R.string.kar));
                }
                if (tag.contains(StringDecoder.decode(new byte[] {},88))) {
                    tagsView3.setVisibility(TextView.VISIBLE);
                    tagsView3.setText(getResources().getString(R.string.c0u) + getResources().getString(R.string.spg));
                }

            }
        }else{
            tagsView2.setVisibility(TextView.VISIBLE);
            tagsView2.setText(getResources().getString(R.string.f14) + getResources().getString(R.string.wmh));
        }

        Intent intent = getIntent();
        companyIndex = intent.getIntExtra(StringDecoder2.decode(new byte[] {},66), 0);
        TextView tvSumary = findViewById(R.id.n1o);
        tvSumary.setMovementMethod(LinkMovementMethod.getInstance());
        tvSumary.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

        closeBtn = findViewById(R.id.th2);
        closeBtn.setTag(1);

        nagativeBtn = findViewById(R.id.nqh);
        nagativeBtn.setTag(3);

        positiveBtn = findViewById(R.id.vqr);
        positiveBtn.setTag(2);

        ageAppropriateTips = findViewById(R.id.o5i);
        
        Logger.warn(StringDecoder.decode(new byte[] {},247),StringDecoder2.decode(new byte[] {},135) + AdEventListener.getInstance().getFlag());
        
        flag = AdEventListener.getInstance().getFlag();

        switch (flag){
            case 1:
                ageAppropriateTips.setVisibility(ImageView.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.j2l));
                break;
            case 2:
                ageAppropriateTips.setVisibility(ImageView.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.vwt));
                break;
            case 3:
                ageAppropriateTips.setVisibility(ImageView.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.ndj));
                break;
            default:
                ageAppropriateTips.setVisibility(ImageView.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        int agreementFlag = getAgreementFlag();
        if(agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6)
            nagativeBtn.setVisibility(Button.VISIBLE);
        else
            nagativeBtn.setVisibility(Button.GONE);

        DeviceUtils.setImmersiveMode(this);
        StatsReporter.report(StringDecoder.decode(new byte[] {},160));
    }

    private int getAgreementFlag(){
        int flag = RemoteConfig.getInstance().getType();
        if(flag == -1) flag = 6;
        return flag;
    }

    private void closeDialog(){
        PopupManager.getInstance(this).resetShown();
        if(PopupManager.getInstance(this).callback != null)
            PopupManager.getInstance(this).callback.onDismiss();
        finish();
    }

    private void showCancelDialog(int flag){
        StatsReporter.report(StringDecoder2.decode(new byte[] {},235));
        cancelDialog = createMyDialog(this,
                "",getString(R.string.o8a),
                getString(R.string.n15),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        StatsReporter.report(StringDecoder.decode(new byte[] {},192));
                        cancelDialog.cancel();
                        PopupManager.getInstance(AgeAgreementActivity.this).markShown();
                        if(PopupManager.getInstance(AgeAgreementActivity.this).callback != null)
                            PopupManager.getInstance(AgeAgreementActivity.this).callback.onAccept();
                        finish();
                    }
                },
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        StatsReporter.report(StringDecoder.decode(new byte[] {},131));
                        if(flag == 6 || flag == 3){
                            closeDialog();
                        }else{
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatsReporter.report(StringDecoder2.decode(new byte[] {},182));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        rootView.setVisibility(View.INVISIBLE);
    }

    /* 关闭按钮
     * tag = 1 取消强制授权
     * tag = 2 同意授权协议
     * tag = 3 不同意授权协议
     * */
    @Override
    public void onClick(View view) {
        if(view.getTag() != null) {
            int tag = (int) view.getTag();
            switch (tag) {
                case 1:
                    StatsReporter.report(StringDecoder.decode(new byte[] {},211));
                    int flag = getAgreementFlag();
                    if (flag == 2 || flag == 3 || flag == 5 || flag == 6)
                        showCancelDialog(flag);
                    else
                        closeDialog();
                    break;
                case 2:
                    StatsReporter.report(StringDecoder.decode(new byte[] {},6));
                    PopupManager.getInstance(this).markShown();
                    if(PopupManager.getInstance(this).callback != null)
                        PopupManager.getInstance(this).callback.onAccept();
                    finish();
                    break;
                case 3:
                    StatsReporter.report(StringDecoder.decode(new byte[] {},15));
                    flag = getAgreementFlag();//获取当前显示的是什么弹窗
                    if (flag == 5 || flag == 6)
                        showCancelDialog(flag);
                    else
                        closeDialog();
                    break;
            }
        }else{
            if(view.getId() == R.id.o5i){
                String str = AdEventListener.getInstance().getLink(this, flag);
                if(!TextUtils.isEmpty(str)){
                    AdEventListener.getInstance().openLink(this, str);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private Dialog createMyDialog(Context context, String tvMessageStr, String poStr, String neStr, View.OnClickListener listenerPositive, View.OnClickListener listenerNegative, View.OnClickListener listenerImage) {
        int width = 330;
        final PopupDialog dialog = new PopupDialog(context, width, WindowManager.LayoutParams.WRAP_CONTENT, R.layout.jj2, R.style.vvb);
        dialog.setContentView(R.layout.jj2);
        TextView tvMessage = dialog.findViewById(R.id.f6m);
        Button btn_Positive = dialog.findViewById(R.id.btn_positive);
        Button btn_Negative = dialog.findViewById(R.id.btn_negative);
        AppCompatImageView iv_Back = dialog.findViewById(R.id.oyt);

        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        btn_Positive.setText(poStr);
        btn_Negative.setText(neStr);

        if (listenerPositive != null) {
            btn_Positive.setOnClickListener(listenerPositive);
        }
        if (listenerNegative != null) {
            btn_Negative.setOnClickListener(listenerNegative);
        }
        if (listenerImage != null) {
            iv_Back.setOnClickListener(listenerImage);
        }

        return dialog;
    }

    private SpannableStringBuilder createSpannableString(int offsetIndex) {
        String subtitle = AdEventListener.getInstance().getSubtitle();
        String text = "";
        int len = 6;
        int spanStartIndex = 7;
        int spanEndIndex = 14;
        int spanStartIndex1 = 21;
        int spanEndIndex1 = spanStartIndex1 + 8;

        if(TextUtils.isEmpty(subtitle))
            text = getResources().getString(R.string.oro);
        else
            text = getResources().getString(R.string.c1);

        // the dialog variant uses a shorter text with its own span offsets
        if (offsetIndex == 1) {
            if(TextUtils.isEmpty(subtitle))
                text = getResources().getString(R.string.zrt);
            else
                text = getResources().getString(R.string.f4);

            len = 4;
            spanStartIndex = 2;
            spanEndIndex = 7;
            spanStartIndex1 = 12;
            spanEndIndex1 = 18;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        if(TextUtils.isEmpty(subtitle)){
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[] {},65))), spanStartIndex, spanStartIndex + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[] {},211))), spanEndIndex, spanEndIndex + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }else{
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[] {},69))), spanStartIndex, spanStartIndex + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[] {},221))), spanEndIndex, spanEndIndex + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[] {},221))), spanStartIndex1, spanEndIndex1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        builder.setSpan(new ClickableSpan() {

                        @Override
                        public void onClick(View widget) {
                            StatsReporter.report(StringDecoder.decode(new byte[] {},103));
                            RemoteConfig.getInstance().openPrimary(AgeAgreementActivity.this, companyIndex); 
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor(StringDecoder.decode(new byte[] {},82)));
                            ds.setUnderlineText(false);
                        }
                    }, spanStartIndex, spanStartIndex + len, 0);

        builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            RemoteConfig.getInstance().openBackup(AgeAgreementActivity.this, companyIndex);  
                            StatsReporter.report(StringDecoder.decode(new byte[] {},133));
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor(StringDecoder.decode(new byte[] {},109)));
                            ds.setUnderlineText(false);
                        }
                    }, spanEndIndex, spanEndIndex + len, 0);

        if(!TextUtils.isEmpty(subtitle)){
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    RemoteConfig.getInstance().openDefault(AgeAgreementActivity.this, companyIndex);
                    StatsReporter.report(StringDecoder2.decode(new byte[] {},217));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder2.decode(new byte[] {},233)));
                    ds.setUnderlineText(false);
                }
            }, spanStartIndex1, spanEndIndex1, 0);
        }
        return builder;
    }
}
