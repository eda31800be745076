/*
 * Built with with(activity) and then a chain of bind calls that store views and attach listeners.
 * The listeners read the other bound views when tapped, so every bind they rely on must have run
 * before the user taps: bindEmojiData needs bindEmojiLayout first, and the edit text's touch
 * listener needs bindBottomLayout. The height lock swaps the message area from weight 1 to a fixed
 * pixel height and back 200 ms later, which gives the keyboard or panel time to finish resizing
 * the window. Keyboard visibility is inferred from the window's visible frame, not asked of
 * InputMethodManager.
 */
package com.example.ooq.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ooq.R;
import com.example.ooq.chat.customview.RecordButton;

/**
 * Drives the chat input bar: the text field, the voice/text toggle with its hold-to-talk button,
 * and the panel area under the bar that shows either the emoji grid or the "+" panel. Opening a
 * panel closes the keyboard and the other way round; while they swap, the message area keeps its
 * height so the list does not jump. Text is sent with the keyboard's send action and handed to
 * {@link #delegate}.
 */
public class ChatUiHelper {

    /**
     * Columns of the emoji grid; the 80 emoji make 10 full rows.
     */
    private static final int EMOJI_COLUMNS = 8;

    private final Activity mActivity;
    private final InputMethodManager mInputManager;
    private LinearLayout mContentLayout;
    private EditText mEditText;
    /**
     * Public so callers can check or change the panel area directly. The helper decides between
     * panel and keyboard from its isShown().
     */
    public View mBottomLayout;
    private LinearLayout mEmojiLayout;
    private LinearLayout mAddLayout;
    private ImageView mAddButton;
    private ImageView mEmojiButton;
    private RecordButton mAudioButton;
    private ImageView mAudioIv;

    /**
     * Receives the typed text when the user sends it.
     */
    public SendMessageDelegate delegate;

    /**
     * Only with() constructs. The InputMethodManager is fetched once and reused by showSoftInput
     * and hideSoftInput.
     */
    private ChatUiHelper(Activity activity) {
        mActivity = activity;
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static ChatUiHelper with(Activity activity) {
        return new ChatUiHelper(activity);
    }

    /**
     * The message area above the input bar; it must sit in a vertical LinearLayout with weight 1.
     */
    public ChatUiHelper bindContentLayout(LinearLayout contentLayout) {
        mContentLayout = contentLayout;
        return this;
    }

    public ChatUiHelper bindEditText(EditText editText) {
        mEditText = editText;
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the field while a panel is open swaps the panel for the keyboard.
                if (event.getAction() == MotionEvent.ACTION_UP && mBottomLayout.isShown()) {
                    // Lock before hiding and unlock after a delay, so the panel goes and the
                    // keyboard rises in its place without the message area first growing into the
                    // gap.
                    lockContentHeight();
                    hideBottomLayout(true);
                    unlockContentHeightDelayed();
                }
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement work as normal.
                return false;
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Some keyboards send Enter as a key event without the send action. Only
                // ACTION_DOWN counts, so one press is not handled twice.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEND || enter) {
                    String text = mEditText.getText().toString();
                    // Blank text is not sent.
                    if (!text.trim().isEmpty() && delegate != null) {
                        // The untrimmed text is passed on, and the field is not cleared here.
                        delegate.sendMessage(text);
                    }
                    // Returning true consumes the action even when blank text was dropped.
                    return true;
                }
                return false;
            }
        });
        return this;
    }

    public ChatUiHelper bindBottomLayout(RelativeLayout bottomLayout) {
        mBottomLayout = bottomLayout;
        return this;
    }

    public ChatUiHelper bindEmojiLayout(LinearLayout emojiLayout) {
        mEmojiLayout = emojiLayout;
        return this;
    }

    public ChatUiHelper bindAddLayout(LinearLayout addLayout) {
        mAddLayout = addLayout;
        return this;
    }

    public ChatUiHelper bindToAddButton(ImageView addButton) {
        mAddButton = addButton;
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel to show comes first, then the one to hide.
                showPanel(mAddLayout, mEmojiLayout);
            }
        });
        return this;
    }

    public ChatUiHelper bindToEmojiButton(ImageView emojiButton) {
        mEmojiButton = emojiButton;
        mEmojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emoji go into the text field, so voice mode is left first.
                showTextMode();
                showPanel(mEmojiLayout, mAddLayout);
            }
        });
        return this;
    }

    public ChatUiHelper bindAudioBtn(RecordButton audioButton) {
        mAudioButton = audioButton;
        return this;
    }

    /**
     * The toggle between typing and hold-to-talk.
     */
    public ChatUiHelper bindAudioIv(ImageView audioIv) {
        mAudioIv = audioIv;
        mAudioIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible record button means voice mode is on, so this tap goes back to typing.
                if (mAudioButton.isShown()) {
                    showTextMode();
                    showSoftInput();
                } else {
                    // Entering voice mode closes both the panel area and the keyboard; false keeps
                    // hideBottomLayout from reopening the keyboard.
                    hideBottomLayout(false);
                    hideSoftInput();
                    mEditText.setVisibility(View.GONE);
                    mAudioButton.setVisibility(View.VISIBLE);
                    mAudioIv.setImageResource(R.mipmap.ic_microphone_speak);
                }
            }
        });
        return this;
    }

    /**
     * Fills the emoji panel with a grid of emoji; a tap inserts the emoji at the cursor.
     */
    public ChatUiHelper bindEmojiData() {
        // 0x1F600 to 0x1F64F inclusive is the Unicode Emoticons block, 80 code points.
        final String[] emojis = new String[0x1F64F - 0x1F600 + 1];
        for (int i = 0; i < emojis.length; i++) {
            // These code points lie above U+FFFF, so toChars returns a surrogate pair and each
            // String has length 2.
            emojis[i] = new String(Character.toChars(0x1F600 + i));
        }
        RecyclerView grid = new RecyclerView(mActivity);
        grid.setLayoutManager(new GridLayoutManager(mActivity, EMOJI_COLUMNS));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                // 6 dp converted to pixels for the display density, e.g. 18 px at density 3.0.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, parent.getResources().getDisplayMetrics());
                textView.setPadding(0, padding, 0, padding);
                textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(textView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Each rebind replaces the click listener, so a recycled cell inserts the emoji it
                // now shows.
                final String emoji = emojis[position];
                ((TextView) holder.itemView).setText(emoji);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getSelectionStart is -1 when the field has no selection. Clamping it to
                        // 0 inserts at the start instead of failing on a negative index.
                        int start = Math.max(mEditText.getSelectionStart(), 0);
                        mEditText.getText().insert(start, emoji);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return emojis.length;
            }
        });
        // Any earlier content of the emoji layout is dropped, so calling this twice still leaves a
        // single grid.
        mEmojiLayout.removeAllViews();
        mEmojiLayout.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /**
     * Shows {@code panel} in the panel area and hides {@code other}; a second tap on the same
     * button closes the panel and brings the keyboard back.
     */
    private void showPanel(View panel, View other) {
        // The area and this panel both showing means the same button was tapped again.
        if (mBottomLayout.isShown() && panel.isShown()) {
            lockContentHeight();
            hideBottomLayout(true);
            unlockContentHeightDelayed();
            return;
        }
        other.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
        // The area is already open with the other panel: only the panels swapped, and the keyboard
        // state is unchanged, so no height lock is needed.
        if (mBottomLayout.isShown()) {
            return;
        }
        // With the keyboard up, the area is shown before the keyboard hides, so the panel takes
        // its space while the locked height keeps the list still.
        if (isSoftInputShown()) {
            lockContentHeight();
            mBottomLayout.setVisibility(View.VISIBLE);
            hideSoftInput();
            unlockContentHeightDelayed();
        } else {
            mBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showTextMode() {
        mAudioButton.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        mAudioIv.setImageResource(R.mipmap.ic_microphone);
    }

    /**
     * Closes the panel area; with {@code showSoftInput} the keyboard opens in its place.
     */
    public void hideBottomLayout(boolean showSoftInput) {
        // Does nothing when the area is already hidden, and then the keyboard is not opened
        // either.
        if (mBottomLayout.isShown()) {
            mBottomLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    public void showSoftInput() {
        mEditText.requestFocus();
        // Posted so the request runs after requestFocus has taken effect on the field.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    public void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * The keyboard counts as shown when it covers more than a fifth of the window.
     */
    public boolean isSoftInputShown() {
        View decorView = mActivity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int windowHeight = decorView.getRootView().getHeight();
        // With a 2000 px window whose visible frame ends at 1200 px, 800 px is covered, more than
        // 400, so the keyboard counts as shown. A height of 0 before layout gives false.
        return windowHeight > 0 && windowHeight - rect.bottom > windowHeight / 5;
    }

    private void lockContentHeight() {
        // The cast needs mContentLayout to sit in a LinearLayout. Its measured height becomes a
        // fixed height, and weight 0 stops it from absorbing size changes.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentLayout.getLayoutParams();
        params.height = mContentLayout.getHeight();
        params.weight = 0f;
        mContentLayout.setLayoutParams(params);
    }

    private void unlockContentHeightDelayed() {
        // Posted on the field, so it runs on the main thread 200 ms later and gives the area back
        // height 0 with weight 1 to fill the space above the input bar again.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentLayout.getLayoutParams();
                params.height = 0;
                params.weight = 1f;
                mContentLayout.setLayoutParams(params);
            }
        }, 200L);
    }

    /**
     * Width in pixels of the current display, read from the context's resources.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public interface SendMessageDelegate {
        void sendMessage(String text);
    }
}
