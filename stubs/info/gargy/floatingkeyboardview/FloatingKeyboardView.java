/*
 * Focus or a tap on a registered field hides the system keyboard, makes that field the target and
 * shows this view. Each key then edits the target's selection: done hides the view, delete removes
 * the selection or else the one character before the caret, and any other code replaces the
 * selection with that single char. Here onText and all swipes do nothing.
 */
package info.gargy.floatingkeyboardview;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Stand-in for the third-party floating keyboard view, which no registry serves. It has only the
 * members that MainActivity calls: registered EditTexts show this keyboard instead of the system
 * one, and its keys type into the focused registered field.
 */
public class FloatingKeyboardView extends KeyboardView {
    private static boolean allignBottomCenter;
    private EditText target;

    public FloatingKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnKeyboardActionListener(new OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                if (target == null) {
                    return;
                }
                Editable text = target.getText();
                int start = Math.max(0, Math.min(target.getSelectionStart(), target.getSelectionEnd()));
                int end = Math.max(0, Math.max(target.getSelectionStart(), target.getSelectionEnd()));
                if (primaryCode == Keyboard.KEYCODE_DONE) {
                    hide();
                } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    if (start != end) {
                        text.delete(start, end);
                    } else if (start > 0) {
                        text.delete(start - 1, start);
                    }
                } else {
                    text.replace(start, end, String.valueOf((char) primaryCode));
                }
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    public static void setAllignBottomCenter(boolean allignBottomCenter) {
        FloatingKeyboardView.allignBottomCenter = allignBottomCenter;
    }

    /** The EditText of that id shows this keyboard, not the system one, on focus or tap. */
    public void registerEditText(int id) {
        EditText editText = getRootView().findViewById(id);
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                show(view);
            }
        });
        editText.setOnClickListener(this::show);
    }

    public void show(View view) {
        if (view instanceof EditText) {
            target = (EditText) view;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (allignBottomCenter && getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }
}
