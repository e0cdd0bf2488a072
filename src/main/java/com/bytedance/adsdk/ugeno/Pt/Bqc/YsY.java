/*
 * Collects text styling attributes as string key/value pairs through Yp(String, String), parsing
 * each into a field, and later pushes all fields onto the view held in vp_3 when YsY() runs.
 * Because YsY() reads the fields only then, attributes have to arrive before it; vfY, Yp(int) and
 * Yp(TruncateAt) instead act on the view at once. zfJ() chooses between two attribute sets:
 * ellipsis, lineHeight and shadowOffsetX/Y when true, and ellipsize, line spacing and shadowDx/Dy
 * when false. The parse helpers map unknown strings to fixed defaults rather than failing.
 */
package com.bytedance.adsdk.ugeno.Pt.Bqc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.bytedance.adsdk.ugeno.YsY.aT;
import com.bytedance.adsdk.ugeno.vfY.Lyi;

public class YsY extends aT {
    // xml中text指定的文案
    protected String Yp_5;

    // 文字颜色
    protected int xI = Color.BLACK;

    protected int xAF = Gravity.LEFT;

    // 字体大小
    private float textSize = 12f;
    // 行数
    private int lines;
    // 最大行数
    private int maxLines = Integer.MAX_VALUE;
    // 对齐方式
    private int textAlign = 2;
    // ellipsize [start|end|center]
    @Deprecated
    private TextUtils.TruncateAt ellipsize;

    /**
     * Used when zfJ() is true; it stays END unless the value is exactly "none", which makes it
     * null and leaves the view's ellipsize untouched.
     */
    private TextUtils.TruncateAt ellipsis = TextUtils.TruncateAt.END;
    // 文案的样式
    private int textStyle;
    // 文案的下划线
    private int textDecoration = Integer.MAX_VALUE;

    /**
     * -1 marks "not set"; YsY() applies line height only for values above 0.
     */
    private float lineHeight = -1;
    /**
     * Kept within 1..1000 by Yp(String, String). On API 28+ it becomes the Typeface weight; below
     * that only a value of 500 or more has an effect, turning the text bold.
     */
    private float fontWeight = 400;
    /**
     * Stored after passing through Lyi.Yp, then divided in YsY() by Lyi.Yp of textSize, so
     * setLetterSpacing gets a ratio: 4 over 16 gives 0.25.
     */
    private float letterSpacing;

    private int shadowColor;
    /**
     * Set only by the "shadowColor" key, so under zfJ() no shadow is applied until a color has
     * been given.
     */
    private boolean hasShadowColor;

    @Deprecated
    private float shadowDx;
    @Deprecated
    private float shadowDy;
    /**
     * Passed through Lyi.Yp at parse time, unlike shadowDx/shadowDy, which are stored as parsed.
     */
    private float shadowOffsetX;
    private float shadowOffsetY;
    private float shadowRadius;

    public YsY(Context context) {
        super(context);
    }

    @Override
    public View Yp() {
        Yp textView = aT();
        return textView;
    }

    public Yp aT() {
        Yp textView = new Yp(YsY_3);
        textView.Yp(this);
        return textView;
    }

    @Override
    public void YsY() {
        super.YsY();
        // The literal text "null" is treated as no text.
        if (TextUtils.equals("null", Yp_5)) {
            Yp_5 = "";
        }
        // Once "null" has become "", vfY returns before setText, so the view keeps whatever text
        // it already had.
        vfY(Yp_5);
        ((Yp) vp_3).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        ((Yp) vp_3).setTextColor(xI);
        ((Yp) vp_3).setLines(lines);
        ((Yp) vp_3).setMaxLines(maxLines);
        ((Yp) vp_3).setGravity(textAlign);
        ((Yp) vp_3).setIncludeFontPadding(false);
        // ORs the decoration into the paint flags already set; the MAX_VALUE sentinel leaves them
        // unchanged.
        Yp(textDecoration);

        if (zfJ()) {
            Yp(ellipsis);
        } else {
            Yp(ellipsize);
        }
        // Stays -1 unless a "lineHeight" key was seen; a value that fails to parse arrives here as
        // 1.
        if (lineHeight > 0) {
            if (zfJ()) {
                applyLineHeight();
            } else {
                applyLineSpacing();
            }
        }
        ((Yp) vp_3).setBreakStrategy(LineBreaker.BREAK_STRATEGY_SIMPLE);
        // The shadow is applied only after shadowColor set hasShadowColor. A radius of 0 is raised
        // to a tiny positive value, because setShadowLayer with radius 0 removes the shadow.
        if (zfJ()) {
            if(hasShadowColor) {
                if (shadowRadius <= 0) {
                    shadowRadius = 0.00001F;
                }
                ((Yp) vp_3).setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor);
            }
        } else {
            ((Yp) vp_3).setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }

        // textStyle 1 is Typeface.BOLD, and it takes priority over fontWeight. Otherwise, on API
        // 28+, the weight is combined with italic when textStyle is 2 (Typeface.ITALIC); below API
        // 28 italic is not applied.
        if (textStyle == 1) {
            ((Yp) vp_3).setTypeface(Typeface.DEFAULT, textStyle);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface font = Typeface.create(Typeface.DEFAULT, (int) fontWeight, textStyle == 2);
                ((Yp) vp_3).setTypeface(font);
            } else {
                if (fontWeight >= 500) {
                    ((Yp) vp_3).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                }
            }
        }
        // Guards the division below against a zero text size.
        if (Lyi.Yp(YsY_3, textSize) > 0) {
            float letterSpacingDx = letterSpacing / Lyi.Yp(YsY_3, textSize);
            ((Yp) vp_3).setLetterSpacing(letterSpacingDx);
        }
    }

    /**
     * Treats lineHeight as a line-spacing multiplier with no extra spacing added.
     */
    private void applyLineSpacing() {
        ((Yp) vp_3).setLineSpacing(0, lineHeight);
    }

    private void applyLineHeight() {
        // Values up to 3 are taken as a multiplier and larger ones as an absolute height. Below
        // API 28 an absolute height has no effect.
        if (lineHeight <= 3) {
            ((Yp) vp_3).setLineSpacing(0, lineHeight);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Half the gap between lineHeight and 1.2 × textSize goes to the top and to the
                // bottom padding. With lineHeight 24 and textSize 12 that is (24 − 14.4) / 2 =
                // 4.8, passed through Lyi.Yp and then rounded.
                int expand = Math.round(Lyi.Yp(YsY_3, (lineHeight - textSize * 1.2f) / 2));
                int top = ((Yp) vp_3).getPaddingTop() + expand;
                int bottom = ((Yp) vp_3).getPaddingBottom() + expand;
                ((Yp) vp_3).setPadding(((Yp) vp_3).getPaddingLeft(), top, ((Yp) vp_3).getPaddingRight(), bottom);
                ((Yp) vp_3).setLineHeight(Math.round(Lyi.Yp(YsY_3, lineHeight)));
            }
        }
    }

    /**
     * Null or empty text is stored but the view is left unchanged, while "null" is turned into ""
     * and does clear the view's text.
     */
    public void vfY(String text) {
         Yp_5 = text;
         if (TextUtils.isEmpty(Yp_5)) return;
         if (TextUtils.equals("null", Yp_5)) {
            Yp_5 = "";
         }
         ((Yp) vp_3).setText(Yp_5);
    }

    /**
     * Bits are only ever added here, so a decoration set earlier is never removed by a later call.
     */
    public void Yp(int paintFlags) {
        textDecoration = paintFlags;
        // Integer.MAX_VALUE stands for "none" from parseTextDecoration and for no textDecoration at
        // all, so the paint flags are left as they are; a decoration is added to the flags already
        // set.
        if (paintFlags == Integer.MAX_VALUE) return;
        ((Yp) vp_3).setPaintFlags(((Yp) vp_3).getPaintFlags() | paintFlags);
    }

    /**
     * A null mode returns early and keeps the view's current ellipsize.
     */
    public void Yp(TextUtils.TruncateAt at) {
        if (at == null) return;

        ((Yp) vp_3).setEllipsize(at);
    }

    /**
     * Empty keys are ignored, and every other key goes to the superclass first; keys not listed
     * here only update the superclass. The parsed values only reach the view when YsY() runs.
     */
    @Override
    public void Yp(String key, String value) {
        if (TextUtils.isEmpty(key)) return;

        super.Yp(key, value);

        switch (key) {
            case "text":
                Yp_5 = value;
                break;
            case "textColor":
                xI = com.bytedance.adsdk.ugeno.vfY.Yp.Yp(value);
                break;
            case "textSize":
                textSize = com.bytedance.adsdk.ugeno.vfY.aT.Yp(value, 0f);
                break;
            case "lines":
                lines = com.bytedance.adsdk.ugeno.vfY.aT.Yp(value, 0);
                break;
            case "maxLines":
                maxLines = com.bytedance.adsdk.ugeno.vfY.aT.Yp(value, Integer.MAX_VALUE);
                // A count of 0 or less means no limit.
                if (maxLines <= 0) {
                    maxLines = Integer.MAX_VALUE;
                }
                break;
            case "textAlign":
                textAlign = parseTextAlign(value);
                break;
            case "textDecoration":
                textDecoration = parseTextDecoration(value);
                break;
            case "textStyle":
                textStyle = parseTextStyle(value);
                break;
            case "shadowRadius":
            // "shadowRadius" and "shadowBlur" set the same field, so whichever arrives last wins.
            case "shadowBlur":
                shadowRadius = com.bytedance.adsdk.ugeno.vfY.aT.Yp(value, 0f);
                break;
            case "shadowColor":
                shadowColor = com.bytedance.adsdk.ugeno.vfY.Yp.Yp(value);
                // Records that a color was given, so that YsY() applies the shadow under zfJ().
                hasShadowColor = true;
                break;
            case "shadowOffsetX":
                shadowOffsetX = Lyi.Yp(YsY_3, com.bytedance.adsdk.ugeno.vfY.aT.Yp(value, 0f));
                break;
            case "shadowOffsetY":
                shadowOffsetY = Lyi.Yp(YsY_3, com.bytedance.adsdk.ugeno.vfY.aT.Yp(value, 0f));
                break;
            case "shadowDx":
                shadowDx = com.bytedance.adsdk.ugeno.vfY.aT.Yp(value, 0f);
                break;
            case "shadowDy":
                shadowDy = com.bytedance.adsdk.ugeno.vfY.aT.Yp(value, 0f);
                break;
            case "lineHeight":
                lineHeight = com.bytedance.adsdk.ugeno.vfY.aT.Yp(value, 1f);
                break;
            case "fontWeight":
                fontWeight = com.bytedance.adsdk.ugeno.vfY.aT.Yp(value, -1f);
                // Weights outside 1..1000 fall back to 400: "1200" gives 400, and so does the -1f
                // default.
                if (fontWeight < 1 || fontWeight > 1000) {
                    fontWeight = 400;
                }
                break;
            case "ellipsis":
                ellipsis = parseEllipsis(value);
                break;
            case "ellipsize":
                ellipsize = parseEllipsize(value);
                break;
            case "letterSpacing":
                letterSpacing = Lyi.Yp(YsY_3, com.bytedance.adsdk.ugeno.vfY.aT.Yp(value, 0f));
                break;
        }
    }

    /**
     * Writes the ellipsize field as well as returning it. "center" maps to MIDDLE, and any
     * unlisted value gives null, so no ellipsize is applied.
     */
    private TextUtils.TruncateAt parseEllipsize(String ellipsize) {
        switch (ellipsize) {
            case "end":
                this.ellipsize = TextUtils.TruncateAt.END;
                break;

            case "start":
                this.ellipsize = TextUtils.TruncateAt.START;
                break;

            case "center":
                this.ellipsize = TextUtils.TruncateAt.MIDDLE;
                break;

            default:
                this.ellipsize = null;
                break;
        }

        return this.ellipsize;
    }

    /**
     * Only the exact string "none" turns truncation off; any other value, even an empty one, gives
     * END.
     */
    private TextUtils.TruncateAt parseEllipsis(String ellipsis) {
        TextUtils.TruncateAt mode;
        if(TextUtils.equals(ellipsis, "none")) {
            mode = null;
        } else {
            mode = TextUtils.TruncateAt.END;
        }

        return mode;
    }

    /**
     * Unlisted values fall through to NORMAL. A null value throws NullPointerException, because a
     * switch on a String dereferences it.
     */
    private int parseTextStyle(String value) {
        int style;
        switch (value) {
            case "bold":
                style = Typeface.BOLD;
                break;

            case "italic":
                style = Typeface.ITALIC;
                break;

            default:
            case "normal":
                style = Typeface.NORMAL;
                break;
        }

        return style;
    }

    /**
     * Unlisted values give 2, the same value as the textAlign field's default.
     */
    private int parseTextAlign(String value) {
        int gravity;

        switch (value) {
            case "left":
                gravity = Gravity.LEFT;
                break;

            case "right":
                gravity = Gravity.RIGHT;
                break;

            case "center":
                gravity = Gravity.CENTER;
                break;

            default:
                gravity = 2;
                break;
        }

        return gravity;
    }

    /**
     * "none" and every unlisted value give Integer.MAX_VALUE, the sentinel that Yp(int) skips.
     */
    private int parseTextDecoration(String value) {
        int textDecoration;

        switch (value) {
            default:
            case "none":
                textDecoration = Integer.MAX_VALUE; // 此处为代表不需要处理
                break;

            case "underline":
                textDecoration = Paint.UNDERLINE_TEXT_FLAG;
                break;

            case "strikethrough":
                textDecoration = Paint.STRIKE_THRU_TEXT_FLAG;
                break;
        }

        return textDecoration;
    }
}
