/*
 * Runs a message bar over an inflated layout. A click on send passes the trimmed text and the
 * anonymous flag to an OnSendClickListener, and a click on the anonymous row flips that flag and
 * its icon. The static helpers hide or show the soft keyboard for an Activity, while sendMessage
 * and showMessage post runnables back onto this view 50 ms later.
 */
package com.valronia.layout.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valronia.R;

/**
 * Message input bar with a text field, send button and anonymous toggle; the views are bound in
 * onFinishInflate, after the layout has been inflated into this view, or in the constructor when
 * the bar is created in code with only a context.
 */
public class MessageInputLayout extends RelativeLayout implements View.OnClickListener {

    Context context;
    EditText inputText;
    RelativeLayout inputContainer;
    private Button sendButton;
    private OnSendClickListener sendListener;
    private LinearLayout anonymousLayout;
    private ImageView anonymousIcon;
    private boolean anonymous;
    
    public MessageInputLayout(Context context){
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_message_input_ones, this);
        initView();
    }

    public MessageInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_message_input_ones, this);
    }
    
    public MessageInputLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_message_input_ones, this);
    }
    
    public static void hideKeyboard(Context context){
        // The context must be an Activity, since the cast throws for any other kind; the null
        // check only catches a null context. Nothing is hidden unless the input method is active
        // and some view has focus.
        Activity activity = (Activity) context;
        if(activity != null){
            InputMethodManager manager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(manager.isActive() && activity.getCurrentFocus() != null){
                manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }
    
    public static void showKeyboard(Context context){
        Activity activity = (Activity) context;
        
        if(activity != null){
            InputMethodManager manager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(activity.getCurrentFocus() != null){
                manager.showSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);
            }
            // This toggle runs whether or not a view has focus, so it flips the keyboard's current
            // state rather than only showing it.
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    
    private void initView(){
        bindViews();
        
    }
    
    private void bindViews(){
        // Each of these ids must exist in the inflated layout; a missing one gives null, and the
        // listener calls below then throw.
        inputText = (EditText) findViewById(R.id.input_text);
        
        sendButton = (Button) findViewById(R.id.send_button);
        inputContainer = (RelativeLayout) findViewById(R.id.input_container);
        anonymousIcon = (ImageView) findViewById(R.id.anonymous_icon);
        anonymousLayout = (LinearLayout) findViewById(R.id.anonymous_layout);
        
        inputText.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        anonymousLayout.setOnClickListener(this);
        inputText.setOnFocusChangeListener(new EditFocusListener(this));
    }
    
    public void onInputClick(){
        
    }
    
    public void sendMessage(String msg){
        hideKeyboard(context);
        // The keyboard is hidden first. The runnable, given this layout and the message, then runs
        // 50 ms later through the view's message queue.
        postDelayed(new DelayedSendRunnable(this, msg), 50);
    }
    
    public void clearInput(){
        inputText.getText().clear();
    }
    
    public void showMessage(final String msg){
        postDelayed(new DelayedShowRunnable(this, msg), 50);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.input_text:
            onInputClick();
            break;
        case R.id.send_button:
            // An empty or whitespace-only field still reaches the listener as an empty string, and
            // the field is not cleared here.
            String msg = inputText.getText().toString().trim();
            if(sendListener != null){
            	sendListener.onTextSubmit(msg, anonymous);
            }
            break;
        case R.id.anonymous_layout:
            // anonymous starts false, and each click flips it and swaps the icon to match.
            if(anonymous){
                anonymous = false;
                anonymousIcon.setImageResource(R.drawable.hh_xuanzhong);
            } else {
                anonymous = true;
                anonymousIcon.setImageResource(R.drawable.hh_xuanzhong_h);
            }
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    
    public void setAnonymousName(){
        // Only hides the toggle row; the anonymous flag keeps its current value.
        anonymousLayout.setVisibility(View.GONE);
    }
    
    public void setOnSendClickListener(OnSendClickListener listener){
        sendListener = listener;
    }
    
}
