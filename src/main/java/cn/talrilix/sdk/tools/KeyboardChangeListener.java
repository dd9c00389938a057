package cn.talrilix.sdk.tools;

/**
 * Holds the callback for the soft keyboard opening and closing.
 */
public class KeyboardChangeListener {

    public interface KeyBoardListener {
        /**
         * @param isShow         true when the keyboard opened, false when it closed
         * @param keyboardHeight its height in pixels, 0 when closed
         */
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
