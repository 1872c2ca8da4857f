/*
 * Draws a horizontally scrollable strip of suggestion strings, highlights the one under the finger
 * and hands a tap back to the input method service. drawCandidates lays out up to 32 entries from
 * left to right and records each one's offset and width. It also sets pressedIndex by hit-testing
 * touchX, so the selected index is worked out during drawing, not in the touch handler.
 * onTouchEvent only stores touchX, tracks whether a drag happened and calls invalidate; on release
 * it calls service.pickSuggestion with the index the last draw found. totalWidth, set while
 * drawing, bounds scrolling and the reported scroll range.
 */
package app.keyboard.input;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;
import com.aldavik.arabickeybaord.keyboard.SimpleIME;

import java.util.ArrayList;
import java.util.List;

public final class CandidateView extends View {
    /**
     * Shared by all entries: its color and fake-bold flag are changed for each entry while drawing
     * and reset before the next one.
     */
    public final Paint paint;
    /**
     * Added to the text size when the view's height is measured.
     */
    public final int verticalPadding;
    /**
     * Drawn behind the pressed entry; the constructor fixes its state to pressed and focused, so
     * it always shows that look.
     */
    @SuppressLint({"ResourceType", "UseCompatLoadingForDrawables"})
    public final Drawable highlight;
    /**
     * Used for entries other than the first, and for the divider lines between entries.
     */
    public final int otherColor;
    public final int normalColor;
    /**
     * Used, together with fake bold, for the single recommended entry chosen by typedWordValid.
     */
    public final int recommendedColor;
    /**
     * Loaded from resources; in the shown code it is only read and written through its accessors.
     */
    public int colorSecondaryRecommended;
    /**
     * When null, nothing is drawn and totalWidth stays 0; only the first 32 entries are ever laid
     * out.
     */
    public List<String> suggestions;
    /**
     * Filled from the background drawable's padding on the first draw, then reused. Its top edge
     * is where the highlight and the divider lines start.
     */
    public Rect padding;
    public SimpleIME service;
    public final GestureDetector gestureDetector;
    /**
     * -1 means no finger is down; otherwise it is an x in view coordinates, and scrollX is added
     * to it before hit-testing.
     */
    public int touchX = -1;
    public int savedScrollX;
    /**
     * The scroll position set by onScroll; drawCandidates moves the view there whenever the two
     * differ.
     */
    public int targetScrollX;
    /**
     * The sum of the entry widths from the last draw, used to clamp scrolling and as the
     * horizontal scroll range.
     */
    public int totalWidth;
    /**
     * Set during drawing to the entry under touchX. It is reset to -1 on release, or after a pick
     * made by dragging above the view.
     */
    public int pressedIndex = -1;
    public int selectedIndex = -1;
    public int hitIndex = -1;
    /**
     * Becomes true once the gesture detector reports a drag after the last down; while true, no
     * entry is highlighted or picked on release.
     */
    public boolean scrolling;
    /**
     * Chooses the recommended entry: index 0 when true, index 1 when false.
     */
    public boolean typedWordValid;

    public String composing;
    /**
     * Left edge and width of each entry from the last layout; the size of 32 matches the entry cap
     * in drawCandidates.
     */
    public final int[] widths = new int[32];
    public final int[] offsets = new int[32];
    /**
     * Text is drawn this far from an entry's left edge, and seven times it is added to each
     * entry's width. Text measuring 60 px gives an entry 200 px wide.
     */
    private static final float SPACE_SIZE = 20.0F;

    public static final List<String> sharedCandidates = new ArrayList<>();

    /**
     * Loads colors and sizes from resources and sets up the drag handling. setWillNotDraw(false)
     * makes onDraw run; the horizontal fading edge stays on while the scroll bars are off.
     */
    @SuppressLint({"ResourceType", "UseCompatLoadingForDrawables"})
    public CandidateView(Context context) {
        super(context);
        this.highlight = context.getResources().getDrawable(android.R.drawable.list_selector_background);
        this.highlight.setState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused,
                android.R.attr.state_window_focused, android.R.attr.state_pressed});
        Resources resources = context.getResources();
        this.setBackgroundColor(resources.getColor(R.color.candidate_background));
        this.normalColor = resources.getColor(R.color.candidate_normal);
        this.recommendedColor = resources.getColor(R.color.candidate_recommended);
        this.colorSecondaryRecommended = resources.getColor(R.color.candidate_secondary_recommended);
        this.otherColor = resources.getColor(R.color.candidate_other);
        this.verticalPadding = resources.getDimensionPixelSize(R.dimen.candidate_vertical_padding);
        this.paint = new Paint();
        this.paint.setColor(this.normalColor);
        this.paint.setAntiAlias(true);
        this.paint.setTextSize((float) resources.getDimensionPixelSize(R.dimen.candidate_font_height));
        this.paint.setStrokeWidth(0.0F);
        // Only onScroll is overridden. When it fires, onTouchEvent returns early, so that event's
        // own move handling, including picking on an upward drag, is skipped.
        this.gestureDetector = new GestureDetector(null, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
                CandidateView.this.scrolling = true;
                // keep the scroll position between 0 and the end of the candidate strip
                float scrollTarget = Math.max(0.0F, Math.min((float) CandidateView.this.totalWidth - (float) CandidateView.this.getWidth(), CandidateView.this.getScrollX() + distanceX));
                // Example: with totalWidth 800 and width 300, the cap is 500. From scrollX 480, a
                // distanceX of 50 gives 500 and a distanceX of -600 gives 0. When totalWidth is
                // below the width, the max with 0 keeps the target at 0.
                CandidateView.this.targetScrollX = (int) scrollTarget;
                CandidateView.this.scrollTo((int) scrollTarget, CandidateView.this.getScrollY());
                CandidateView.this.invalidate();
                return true;
            }
        });
        this.setHorizontalFadingEdgeEnabled(true);
        this.setWillNotDraw(false);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
    }

    /**
     * Lays out and paints the entries. It also accepts a null canvas, in which case only the
     * offsets, widths, pressedIndex and totalWidth are updated.
     */
    public final void drawCandidates(Canvas canvas) {
        // Reset first, so totalWidth reads 0 when there are no suggestions.
        this.totalWidth = 0;

        if (this.suggestions != null) {
            if (this.padding == null) {
                this.padding = new Rect(0, 0, 0, 0);
                if (getBackground() != null) {
                    Drawable background = this.getBackground();
                    background.getPadding(this.padding);
                }
            }

            List<String> list = this.suggestions;

            int size = list.size();
            int count;
            // The cap matches the 32-slot offsets and widths arrays; without it, a longer list
            // would index past them.
            if (32 > size) {
                count = size;
            } else {
                count = 32;
            }

            int height = this.getHeight();
            Rect bgPadding = this.padding;
            Paint textPaint = this.paint;
            int touch = this.touchX;
            int scrollX = this.getScrollX();
            boolean isScrolling = this.scrolling;
            boolean wordValid = this.typedWordValid;
            // Centers the text vertically, where ascent is negative. With height 100, text size 40
            // and ascent -37, the baseline is 30 + 37 = 67.
            int baseline = (int) ((height - this.paint.getTextSize()) / 2.0F - this.paint.ascent());

            int x = 0;
            for (int index = 0; index < count; ++index) {
                String suggestion = list.get(index);
                int wordWidth = (int) textPaint.measureText(suggestion) + (int) CandidateView.SPACE_SIZE * 7;
                this.offsets[index] = x;
                this.widths[index] = wordWidth;
                textPaint.setColor(this.normalColor);
                // touch + scrollX converts the finger's position to strip coordinates. With
                // entries at 0 and 200, each 200 wide, a touch at 50 with scrollX 180 gives 230,
                // which hits index 1.
                if (touch != -1
                        && touch + scrollX >= x
                        && touch + scrollX < x + wordWidth
                        && !isScrolling) {
                    if (canvas != null) {
                        // Translating lets the highlight bounds start at 0; the translate back
                        // restores the canvas for the entries that follow.
                        canvas.translate((float) x, 0.0F);
                        if (bgPadding != null) {
                            this.highlight.setBounds(0, bgPadding.top, wordWidth, height);
                        }

                        this.highlight.draw(canvas);
                        canvas.translate((float) (-x), 0.0F);
                    }

                    // Only ever assigned here. If the touch lies past every entry, the previous
                    // value stays.
                    this.pressedIndex = index;
                }

                if (canvas != null) {
                    // The recommended entry is bold in recommendedColor. Entry 0, when it is not
                    // recommended, keeps normalColor from above, and every other entry uses
                    // otherColor.
                    if ((index == 1 && !wordValid) || (index == 0 && wordValid)) {
                        textPaint.setFakeBoldText(true);
                        textPaint.setColor(this.recommendedColor);
                    } else if (index != 0) {
                        textPaint.setColor(this.otherColor);
                    }

                    int textX = x + (int) SPACE_SIZE;

                    canvas.drawText(suggestion, (float) textX, (float) baseline, textPaint);
                    // The divider is painted in otherColor at the entry's right edge, offset half
                    // a pixel.
                    textPaint.setColor(this.otherColor);
                    float lineX = (float) (x + wordWidth) + 0.5F;
                    if (bgPadding != null) {
                        canvas.drawLine(lineX, (float) bgPadding.top, lineX, (float) (height + 1), textPaint);
                    }
                    // Clears bold so the next entry starts plain.
                    textPaint.setFakeBoldText(false);
                }

                x = x + wordWidth;
            }

            this.totalWidth = x;
            // When the scroll position differs from targetScrollX, this block ends with
            // scrollTo(target), so the view reaches the target within this draw.
            if (this.targetScrollX != this.getScrollX()) {
                int currentScrollX = this.getScrollX();
                int target = this.targetScrollX;
                if (target > currentScrollX) {
                    int forwardScrollX = currentScrollX + 20;
                    if (forwardScrollX >= target) {
                        this.requestLayout();
                    }

                    this.scrollTo(forwardScrollX, this.getScrollY());
                    this.invalidate();
                }

                int backwardScrollX = currentScrollX - 20;
                if (backwardScrollX <= target) {
                    this.requestLayout();
                }

                this.scrollTo(backwardScrollX, this.getScrollY());
                this.invalidate();
                // finally settle on the target position
                this.scrollTo(target, this.getScrollY());
                this.invalidate();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawCandidates(canvas);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The detector sees every event first; if it consumed a drag, handling stops here.
        if (this.gestureDetector.onTouchEvent(motionEvent)) {
            return true;
        } else {
            int action = motionEvent.getAction();
            int touchY = (int) motionEvent.getY();
            // Stored even on release and then cleared below; the actual selection is made by the
            // next draw through invalidate.
            this.touchX = (int) motionEvent.getX();
            if (action == MotionEvent.ACTION_DOWN) {
                // A new press clears the drag flag, so this touch can select an entry.
                this.scrolling = false;
            } else {
                if (action == MotionEvent.ACTION_UP) {
                    // Picks only if no drag happened and a draw has already found an entry under
                    // the finger; a null service ignores the tap.
                    if (!this.scrolling && this.pressedIndex >= 0) {
                        SimpleIME service = this.service;
                        if (service != null) {
                            service.pickSuggestion(this.pressedIndex);
                        }
                    }

                    // Clearing these makes the next draw show no highlight.
                    this.pressedIndex = -1;
                    this.touchX = -1;
                    this.invalidate();
                    this.requestLayout();
                    return true;
                }

                // Other actions, such as cancel, return without redrawing, and touchX keeps its
                // value.
                if (action != MotionEvent.ACTION_MOVE) {
                    return true;
                }

                // dragging above the view picks the pressed candidate
                if (touchY <= 0) {
                    if (this.pressedIndex >= 0) {
                        SimpleIME service = this.service;
                        if (service != null) {
                            service.pickSuggestion(this.pressedIndex);
                        }
                        // Clearing it means further moves above the view don't pick again until a
                        // draw sets it anew.
                        this.pressedIndex = -1;
                    }
                }
            }

            this.invalidate();
            return true;
        }
    }

    /**
     * Width resolves 50 px against the spec. Height is the text size plus verticalPadding plus the
     * highlight's top and bottom padding, so 40 + 10 + 4 + 4 gives 58.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(50, widthMeasureSpec);
        Rect localPadding = new Rect();
        this.highlight.getPadding(localPadding);

        int desiredHeight = (int) this.paint.getTextSize() + this.verticalPadding + localPadding.top + localPadding.bottom;
        int measuredHeight = resolveSize(desiredHeight, heightMeasureSpec);
        this.setMeasuredDimension(width, measuredHeight);
    }

    /**
     * Reports the strip width from the last draw to the framework's scrolling support, such as the
     * fading edges.
     */
    @Override
    public int computeHorizontalScrollRange() {
        return this.totalWidth;
    }

    public final int getColorSecondaryRecommended() {
        return this.colorSecondaryRecommended;
    }

    public final void setColorSecondaryRecommended(int colorSecondaryRecommended) {
        this.colorSecondaryRecommended = colorSecondaryRecommended;
    }

    public final String getComposing() {
        return this.composing;
    }

    public final void setComposing(String composing) {
        this.composing = composing;
    }

    public final int getSavedScrollX() {
        return this.savedScrollX;
    }

    public final void setSavedScrollX(int savedScrollX) {
        this.savedScrollX = savedScrollX;
    }

    public final boolean isTypedWordValid() {
        return this.typedWordValid;
    }

    public final void setTypedWordValid(boolean typedWordValid) {
        this.typedWordValid = typedWordValid;
    }

    /**
     * The service that receives picks; while it is null, taps on entries do nothing.
     */
    public final void setService(SimpleIME service) {
        this.service = service;
    }
}
