/*
 * A single-line input row built from an inflated layout: a bordered container, an EditText and a
 * trailing icon, whose look and input type follow one of the LayoutType states. setLayoutMode
 * records the state in layoutType and, for Normal and Mobile, can also record the icon choice in
 * etIconType. Both the icon click handler and the text watcher read these fields back. Tapping the
 * icon clears the text in the Normal and Mobile states and toggles between visible and masked
 * password input in the others. getEditTextContext and setErrorMode paint the red error look
 * without changing layoutType, so the next non-blank edit in a non-error state restores that
 * state's look.
 */
package com.sydero.bbapp.weiget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bradano.common.MyLog;
import com.sydero.bbapp.R;

/***
 * description ：edittext布局
 */
public class EditTextLayout extends ConstraintLayout implements View.OnClickListener {

    /**
     * Border drawables swapped onto contentview; every mode except the error look uses
     * NormalBackgroud, and only setErrorMode applies ErrorBackgroud.
     */
    private int NormalBackgroud = R.drawable.normal_background_border_16r;
    private int ErrorBackgroud = R.drawable.error_background_border_16r;
    /**
     * 自定义布局的状态
     */
    public enum NormalType {
        /**
         * Chooses only the trailing icon in setNormalMode; background and text colours are
         * identical for all four values.
         */
        Normal, UserName, Email, Mobile;
    }
    /**
     * Stored in layoutType, it decides what an icon tap does and how the watcher restyles after
     * typing; ErrorMode has no branch in the watcher, so typing alone keeps the error look.
     */
    public enum  LayoutType {
        Normal, ShowPassword, HiedPassword, ErrorMode, Mobile;
    }
    /**
     * Container whose background switches between the normal and error border.
     */
    View contentview;
    /**
     * EditText
     */
    private EditText editText;

    /**
     * Trailing icon; its clicks are handled by onClick.
     */
    private ImageView ivStates;

    /**
     * 是否显示密码，默认：不显示
     */
    private boolean passwordisVisiable = false;
    /**
     * Starts as Normal, so until setLayoutMode is called an icon tap clears the text.
     */
    LayoutType layoutType = LayoutType.Normal;
    /**
     * Icon type the watcher reuses for the Normal and Mobile states; only the two-argument
     * setLayoutMode changes it.
     */
    NormalType etIconType = NormalType.Normal;

    public EditTextLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public EditTextLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * init
     *
     * @param context
     */
    private void init(Context context) {
        // Inflates into this view itself, so the children are looked up on the returned root,
        // which is this layout.
        View inflate = View.inflate(context, R.layout.view_edite_layout, this);
        contentview = inflate.findViewById(R.id.view_content);
        contentview.setBackgroundResource(NormalBackgroud);
        editText = (EditText) inflate.findViewById(R.id.et_content);
        editText.setMaxLines(1);
        ivStates = (ImageView) inflate.findViewById(R.id.iv_states);
        ivStates.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-blank text triggers a restyle; clearing the field or typing only spaces
                // leaves an error look in place. Example: after getEditTextContext flags an empty
                // field, typing "a" in the Normal state calls setNormalMode(etIconType) and the
                // border returns to normal.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (layoutType == LayoutType.Normal) {
                        setNormalMode(etIconType);
                    } else if (layoutType == LayoutType.ShowPassword) {
                        setShowPasswordMode();
                    } else if (layoutType == LayoutType.HiedPassword) {
                        setHidePasswordMode();
                    } else if (layoutType == LayoutType.Mobile) {
                        // Mobile reuses the normal look with the stored icon type, which is Normal
                        // unless the two-argument setLayoutMode set something else.
                        setNormalMode(etIconType);
                    }
                }
            }
        });

    }

    public void setEditHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * Returns the trimmed text and, as a side effect, switches to the error look when it is empty
     * or whitespace only; layoutType is left unchanged.
     */
    public String getEditTextContext() {
        String etStr = editText.getText().toString().trim();
        if (TextUtils.isEmpty(etStr)) {
            setErrorMode();
        }
        return etStr;
    }


    /**
     * 错误模式UI展示
     */
    public void setErrorMode() {
        // Sets no layoutType, so the watcher and the icon tap still act on the previous state.
        contentview.setBackgroundResource(ErrorBackgroud);
        ivStates.setImageResource(R.mipmap.wrong2x);
        editText.setTextColor(getContext().getResources().getColor(R.color.wrong_color));
        editText.setHintTextColor(getContext().getResources().getColor(R.color.wrong_color));
    }

    /**
     * 普通模式UI展示
     */
    public void setNormalMode(NormalType etType) {
        // A null etType matches no branch and leaves the view unchanged.
        if (etType == NormalType.Normal) {
            contentview.setBackgroundResource(NormalBackgroud);
            ivStates.setImageResource(R.mipmap.deleteall2x);
            editText.setTextColor(getContext().getResources().getColor(R.color.white));
            editText.setHintTextColor(getContext().getResources().getColor(R.color.white));
        } else if (etType == NormalType.UserName) {
            contentview.setBackgroundResource(NormalBackgroud);
            ivStates.setImageResource(R.mipmap.username_icon);
            editText.setTextColor(getContext().getResources().getColor(R.color.white));
            editText.setHintTextColor(getContext().getResources().getColor(R.color.white));
        } else if (etType == NormalType.Email) {
            contentview.setBackgroundResource(NormalBackgroud);
            ivStates.setImageResource(R.mipmap.email_icon);
            editText.setTextColor(getContext().getResources().getColor(R.color.white));
            editText.setHintTextColor(getContext().getResources().getColor(R.color.white));
        } else if (etType == NormalType.Mobile) {
            contentview.setBackgroundResource(NormalBackgroud);
            ivStates.setImageResource(R.mipmap.phone_icon);
            editText.setTextColor(getContext().getResources().getColor(R.color.white));
            editText.setHintTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    /**
     * 显示密码UI展示
     */
    public void setShowPasswordMode() {
        // Restores the normal border and colours with visible input, but leaves passwordisVisiable
        // as it was, unlike onClick.
        contentview.setBackgroundResource(NormalBackgroud);
        editText.setTextColor(getContext().getResources().getColor(R.color.white));
        editText.setHintTextColor(getContext().getResources().getColor(R.color.white));
        ivStates.setImageResource(R.mipmap.password_show_icon);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    /**
     * 隐藏密码UI展示
     */
    public void setHidePasswordMode() {
        // Counterpart of setShowPasswordMode with masked input; passwordisVisiable is not touched
        // here either.
        contentview.setBackgroundResource(NormalBackgroud);
        editText.setTextColor(getContext().getResources().getColor(R.color.white));
        editText.setHintTextColor(getContext().getResources().getColor(R.color.white));
        ivStates.setImageResource(R.mipmap.pswd_icon);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * 设置布局模式
     *
     * @param type
     */
    public void setLayoutMode( LayoutType type) {
        // The state is stored first so that the icon tap and the watcher see it; for a non-null
        // type exactly one branch below matches.
        layoutType = type;
        if (layoutType == LayoutType.Normal) {
            // Shows the Normal icon but does not write etIconType, so after typing the watcher
            // redraws with whatever icon type was stored before, Normal by default.
            setNormalMode(NormalType.Normal);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }

        // The password states change only the flag, the icon and the input type; background and
        // colours stay as they were, for example still red if the error look was showing.
        if (layoutType == LayoutType.ShowPassword) {
            passwordisVisiable = true;
            ivStates.setImageResource(R.mipmap.password_show_icon);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }

        if (layoutType == LayoutType.HiedPassword) {
            passwordisVisiable = false;
            ivStates.setImageResource(R.mipmap.pswd_icon);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        if (layoutType == LayoutType.ErrorMode){
            setErrorMode();
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }

        // Shows the phone icon with numeric input; etIconType is not updated, so once text is
        // typed the watcher redraws with the stored icon type.
        if (layoutType == LayoutType.Mobile){
            setNormalMode(NormalType.Mobile);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }


    }

    /**
     * 设置布局模式及图标类型
     *
     * @param type
     */
    public void setLayoutMode(LayoutType type, NormalType normalType) {
        // Same as the one-argument form, except that for Normal and Mobile the given normalType is
        // both stored in etIconType and shown; for the other states normalType is ignored.
        layoutType = type;
        if (layoutType == LayoutType.Normal) {
            etIconType = normalType;
            setNormalMode(normalType);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }

        if (layoutType == LayoutType.ShowPassword) {
            passwordisVisiable = true;
            ivStates.setImageResource(R.mipmap.password_show_icon);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }

        if (layoutType == LayoutType.HiedPassword) {
            passwordisVisiable = false;
            ivStates.setImageResource(R.mipmap.pswd_icon);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        if (layoutType == LayoutType.ErrorMode){
            setErrorMode();
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }

        if (layoutType == LayoutType.Mobile){
            etIconType = normalType;
            // Mobile keeps numeric input but takes its icon from normalType instead of a fixed
            // phone icon.
            setNormalMode(normalType);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }


    }
    /**
     * onClick
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // In Normal and Mobile a tap empties the field; the watcher does not restyle on empty
        // text.
        if (layoutType == LayoutType.Normal) {
            editText.setText(null);
        }else if (layoutType == LayoutType.Mobile){
            editText.setText(null);
        } else {
            //明文密码
            passwordisVisiable = !passwordisVisiable;
            // ShowPassword, HiedPassword and ErrorMode all arrive here: the flag flips and
            // layoutType follows it, so a tap in ErrorMode moves to a password state. Starting
            // from the default false, the first tap shows the password.
            if (passwordisVisiable) {
                layoutType = LayoutType.ShowPassword;
                // The text is read before the input type changes and written back afterwards.
                String passwordStr = editText.getText().toString();
                MyLog.logResponse("layoutType:" + layoutType);
                ivStates.setImageResource(R.mipmap.password_show_icon);
                setPaswword(editText, false);
                editText.setText(passwordStr);
            } else {
                layoutType = LayoutType.HiedPassword;
                String passwordStr = editText.getText().toString();
                MyLog.logResponse("layoutType:" + layoutType);

                ivStates.setImageResource(R.mipmap.pswd_icon);
                setPaswword(editText, true);
                editText.setText(passwordStr);
            }
        }
    }


    /**
     * When bl is true the text is masked, when false it is shown; no other state of this view
     * changes.
     */
    public void setPaswword(EditText passwordEditText, boolean bl) {
        if (bl) {
            //隐藏密码
            passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {//显示密码
            passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }

    /**
     * Returns false at the first null or empty argument and true otherwise, including when no
     * arguments are given; whitespace counts as content. Example: ("a", "", "b") stops at index 1
     * and returns false.
     */
    public static boolean CheckInputContent(String... strings) {
        boolean istrue = true;
        for (int i = 0; i < strings.length; i++) {
            if (TextUtils.isEmpty(strings[i])) {
                istrue = false;
                break;
            }
        }
        return istrue;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Replaces only the reference the other methods use; the watcher and click wiring from init
     * stay on the inflated EditText.
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }
}
