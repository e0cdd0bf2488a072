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

/**
 * Text component: key/value attributes are stored by Yp(String, String) and only applied to the
 * view when YsY() runs.
 */
public class YsY extends aT {
    // xml中text指定的文案
    protected String Yp_5;

    // 文字颜色
    protected int xI = Color.BLACK;

    protected int xAF = Gravity.LEFT;

    // 字体大小
    private float SxA = 12f;
    // 行数
    private int ri;
    // 最大行数
    private int pv = Integer.MAX_VALUE;
    // 对齐方式
    private int VA = 2;
    // ellipsize [start|end|center]
    @Deprecated
    private TextUtils.TruncateAt Hi;

    private TextUtils.TruncateAt GLb = TextUtils.TruncateAt.END;
    // 文案的样式
    private int lFA;
    // 文案的下划线
    private int qr = Integer.MAX_VALUE;

    private float pux = -1;
    private float VRt = 400;
    private float EcG;

    private int iQ;
    private boolean Nt;

    @Deprecated
    private float MvZ;
    @Deprecated
    private float dd;
    private float Wl;
    private float IC;
    private float gOk;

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
        // The literal string "null" counts as no text.
        if (TextUtils.equals("null", Yp_5)) {
            Yp_5 = "";
        }
        vfY(Yp_5);
        ((Yp) vp_3).setTextSize(TypedValue.COMPLEX_UNIT_DIP, SxA);
        ((Yp) vp_3).setTextColor(xI);
        ((Yp) vp_3).setLines(ri);
        ((Yp) vp_3).setMaxLines(pv);
        ((Yp) vp_3).setGravity(VA);
        ((Yp) vp_3).setIncludeFontPadding(false);
        Yp(qr);

        // zfJ() picks between the ellipsis, shadow and line-height attributes: one path uses
        // ellipsis, shadowOffset and padding-based line height, the other uses ellipsize,
        // shadowDx/Dy and a plain spacing multiplier.
        if (zfJ()) {
            Yp(GLb);
        } else {
            Yp(Hi);
        }
        if (pux > 0) {
            if (zfJ()) {
                Pt();
            } else {
                er();
            }
        }
        ((Yp) vp_3).setBreakStrategy(LineBreaker.BREAK_STRATEGY_SIMPLE);
        // The shadow is applied only after shadowColor set Nt. A radius of 0 is raised to a tiny
        // positive value, because setShadowLayer with radius 0 removes the shadow.
        if (zfJ()) {
            if(Nt) {
                if (gOk <= 0) {
                    gOk = 0.00001F;
                }
                ((Yp) vp_3).setShadowLayer(gOk, Wl, IC, iQ);
            }
        } else {
            ((Yp) vp_3).setShadowLayer(gOk, MvZ, dd, iQ);
        }

        // Style 1 is bold and goes through the style overload. Otherwise, from API 28 the numeric
        // weight is used with italic when the style is 2; before that, weights of 500 or more fall
        // back to bold.
        if (lFA == 1) {
            ((Yp) vp_3).setTypeface(Typeface.DEFAULT, lFA);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface font = Typeface.create(Typeface.DEFAULT, (int) VRt, lFA == 2);
                ((Yp) vp_3).setTypeface(font);
            } else {
                if (VRt >= 500) {
                    ((Yp) vp_3).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                }
            }
        }
        // letterSpacing is in ems, so the spacing converted with Lyi.Yp is divided by the
        // converted font size. The check above it avoids dividing by zero.
        if (Lyi.Yp(YsY_3, SxA) > 0) {
            float letterSpacingDx = EcG / Lyi.Yp(YsY_3, SxA);
            ((Yp) vp_3).setLetterSpacing(letterSpacingDx);
        }
    }

    private void er() {
        ((Yp) vp_3).setLineSpacing(0, pux);
    }

    private void Pt() {
        // Values up to 3 are read as a line spacing multiplier. Larger values are read as an
        // absolute line height.
        if (pux <= 3) {
            ((Yp) vp_3).setLineSpacing(0, pux);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Half of the gap between the requested height and about 1.2× the font size is
                // added above and below. Example: height 30 with size 20 adds (30-24)/2 = 3 before
                // conversion.
                int expand = Math.round(Lyi.Yp(YsY_3, (pux - SxA * 1.2f) / 2));
                int top = ((Yp) vp_3).getPaddingTop() + expand;
                int bottom = ((Yp) vp_3).getPaddingBottom() + expand;
                ((Yp) vp_3).setPadding(((Yp) vp_3).getPaddingLeft(), top, ((Yp) vp_3).getPaddingRight(), bottom);
                ((Yp) vp_3).setLineHeight(Math.round(Lyi.Yp(YsY_3, pux)));
            }
        }
    }

    public void vfY(String text) {
         Yp_5 = text;
         // Empty text leaves the view unchanged.
         if (TextUtils.isEmpty(Yp_5)) return;
         if (TextUtils.equals("null", Yp_5)) {
            Yp_5 = "";
         }
         ((Yp) vp_3).setText(Yp_5);
    }

    public void Yp(int paintFlags) {
        qr = paintFlags;
        // Integer.MAX_VALUE stands for "none" from aM and for no textDecoration at all, so the paint
        // flags are left as they are; a decoration is added to the flags already set.
        if (paintFlags == Integer.MAX_VALUE) return;
        ((Yp) vp_3).setPaintFlags(((Yp) vp_3).getPaintFlags() | paintFlags);
    }

    public void Yp(TextUtils.TruncateAt at) {
        // A null mode leaves the view's ellipsize unchanged, so "none" does not clear an ellipsize
        // that was set earlier.
        if (at == null) return;

        ((Yp) vp_3).setEllipsize(at);
    }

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
                SxA = com.bytedance.adsdk.ugeno.vfY.aT.Yp(value, 0f);
                break;
            case "lines":
                ri = com.bytedance.adsdk.ugeno.vfY.aT.Yp(value, 0);
                break;
            case "maxLines":
                pv = com.bytedance.adsdk.ugeno.vfY.aT.Yp(value, Integer.MAX_VALUE);
                // A value of 0 or below means no limit.
                if (pv <= 0) {
                    pv = Integer.MAX_VALUE;
                }
                break;
            case "textAlign":
                VA = Rc(value);
                break;
            case "textDecoration":
                qr = aM(value);
                break;
            case "textStyle":
                lFA = XWo(value);
                break;
            case "shadowRadius":
            case "shadowBlur":
                gOk = com.bytedance.adsdk.ugeno.vfY.aT.Yp(value, 0f);
                break;
            case "shadowColor":
                iQ = com.bytedance.adsdk.ugeno.vfY.Yp.Yp(value);
                Nt = true;
                break;
            case "shadowOffsetX":
                Wl = Lyi.Yp(YsY_3, com.bytedance.adsdk.ugeno.vfY.aT.Yp(value, 0f));
                break;
            case "shadowOffsetY":
                IC = Lyi.Yp(YsY_3, com.bytedance.adsdk.ugeno.vfY.aT.Yp(value, 0f));
                break;
            case "shadowDx":
                MvZ = com.bytedance.adsdk.ugeno.vfY.aT.Yp(value, 0f);
                break;
            case "shadowDy":
                dd = com.bytedance.adsdk.ugeno.vfY.aT.Yp(value, 0f);
                break;
            case "lineHeight":
                pux = com.bytedance.adsdk.ugeno.vfY.aT.Yp(value, 1f);
                break;
            case "fontWeight":
                VRt = com.bytedance.adsdk.ugeno.vfY.aT.Yp(value, -1f);
                // Weights outside 1–1000, including an unparsable value that gives the -1 default,
                // reset to the normal weight of 400.
                if (VRt < 1 || VRt > 1000) {
                    VRt = 400;
                }
                break;
            case "ellipsis":
                GLb = Pt(value);
                break;
            case "ellipsize":
                Hi = Lyi(value);
                break;
            case "letterSpacing":
                EcG = Lyi.Yp(YsY_3, com.bytedance.adsdk.ugeno.vfY.aT.Yp(value, 0f));
                break;
        }
    }

    private TextUtils.TruncateAt Lyi(String ellipsize) {
        switch (ellipsize) {
            case "end":
                this.Hi = TextUtils.TruncateAt.END;
                break;

            case "start":
                this.Hi = TextUtils.TruncateAt.START;
                break;

            case "center":
                this.Hi = TextUtils.TruncateAt.MIDDLE;
                break;

            default:
                this.Hi = null;
                break;
        }

        return this.Hi;
    }

    private TextUtils.TruncateAt Pt(String ellipsis) {
        TextUtils.TruncateAt mode;
        // Any value other than "none" truncates at the end.
        if(TextUtils.equals(ellipsis, "none")) {
            mode = null;
        } else {
            mode = TextUtils.TruncateAt.END;
        }

        return mode;
    }

    private int XWo(String value) {
        int style;
        switch (value) {
            case "bold":
                style = Typeface.BOLD;
                break;

            case "italic":
                style = Typeface.ITALIC;
                break;

            default:
            // Unknown values fall through to normal.
            case "normal":
                style = Typeface.NORMAL;
                break;
        }

        return style;
    }

    private int Rc(String value) {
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
                // Unknown alignments keep the raw value 2, the same as the field's default.
                gravity = 2;
                break;
        }

        return gravity;
    }

    private int aM(String value) {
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
