/*
 * Builds a styled SpannableStringBuilder segment by segment. A segment's text and the options set
 * for it stay pending until append() or build() calls applySpans, which appends the text, spans
 * exactly that range and resets each option. So options set after create or append style the text
 * given there, not the text passed next. Only four public setters exist: relativeSize,
 * underlineSpan, clickSpan and foregroundColor.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

/**
 * 我们通常所说的Spannable是一个接口而已，我们要使用的话，必须要有它的一个子类，我们使用的就是它的一个子类SpannableString和
 * SpannableStringBuilder。这两个类比较像String和StringBuilder，String类是一个不可变的字符串，而SpannableString也是不可
 * 变的，SpannableStringBuilder和StringBuilder一样可以让用户在上面改变字符。
 * <p>
 * 跨度（Span）有三种：标记式样的跨度（Characterstyle），
 * （此类跨度，例如ForegroundColorSpan，它会设置文字的前景色）
 * 段落样式的跨度（paragraphstyle）（此类跨度，例如AlignmentSpan，用于调节段落的对齐样式）
 * 和几何缩放的跨度（种类局限型跨度，例如Im-ageSpan，可在文本中放置图片）。
 * Span和它的实际内容始终处于一种一对一的关系。在一个文本中，不同片段的内容可以使用各种跨度，而且一个特定的跨度可在某一文本中出现多次。
 *
 */
public class SpanTextBuilder {

    /**
     * Starts a builder whose first pending segment is cs. The context is read only when an image
     * span is created.
     */
    public static Builder create(CharSequence cs, Context context) {
        return new Builder(cs, context);
    }

    public static class Builder {
        private CharSequence text;
        /**
         * Reset to SPAN_EXCLUSIVE_EXCLUSIVE after every segment. With exclusive-exclusive flags,
         * text inserted at either edge of a segment does not take on its spans.
         */
        private int spanFlags;

        private boolean strikethrough;//删除线
        private boolean underline;//下划线
        private boolean superscript;//上标
        private boolean subscript;//下标
        private boolean bold;//粗体
        private boolean italic;//斜体
        private boolean boldItalic;//粗斜体
        private String fontFamily;//设置字体

        /**
         * Sentinel meaning no colour was chosen. The colour fields are compared against it, so
         * passing this exact ARGB value as a colour applies no span.
         */
        private int noColor = 0x12000000;
        private int foregroundColorValue;//设置文字颜色
        private int backgroundColor;//设置背景颜色

        private int quoteColor;//带条纹的引用
        private int leadingFirstLine;//缩进
        private int leadingRest;
        private boolean hasLeadingMargin;//文本缩进

        private boolean hasBullet;//项目符号
        private int bulletGap;
        private int bulletColor;

        private boolean hasBlur;
        private float blurRadius;
        private BlurMaskFilter.Blur blurStyle;//模糊效果

        private Context context;

        private boolean hasImageRes;
        private Bitmap imageBitmap;//插入一张图片
        private boolean hasDrawableImage;
        private Drawable drawable;//插入一个指定drawable
        private boolean hasUriImage;
        private Uri uri;//插入一个图片引用
        private boolean hasResImage;
        private int resId;//插入一个图片资源

        private float relativeSizeValue;//文本缩放
        private float scaleXValue;//文本横向缩放

        /**
         * The accumulated output. Each segment is appended at its end, so segment ranges never
         * overlap.
         */
        private SpannableStringBuilder spannable;
        private Layout.Alignment alignment;//段落样式的跨度--横向文本对齐跨度

        private String url;//超链接
        private ClickableSpan clickSpanValue;//可以点击的控件
        private UnderlineSpan underlineSpanValue;

        /**
         * Colour options start at noColor and size and scale at -1, so a fresh segment carries no
         * spans until a setter is called.
         */
        private Builder(CharSequence cs, Context context) {
            this.text = cs;
            this.context = context;
            spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            foregroundColorValue = noColor;
            backgroundColor = noColor;
            quoteColor = noColor;
            relativeSizeValue = -1.0f;
            scaleXValue = -1.0F;
            spannable = new SpannableStringBuilder();
        }

        /**
         * Factor relative to the surrounding text size, where 0.5 halves it. It applies to the
         * pending segment and, like every option, is cleared once that segment is flushed.
         */
        public Builder relativeSize(float value) {
            relativeSizeValue = value;
            return this;
        }

        /**
         * The span object is attached as is. A span object covers only one range in a Spannable,
         * so reusing one instance for a later segment moves it off the earlier one.
         */
        public Builder underlineSpan(UnderlineSpan underlineSpan) {
            this.underlineSpanValue = underlineSpan;
            return this;
        }

        /**
         * A ClickableSpan reacts to taps only when the TextView has a movement method such as
         * LinkMovementMethod.
         */
        public Builder clickSpan(ClickableSpan clickSpan) {
            this.clickSpanValue = clickSpan;
            return this;
        }

        /**
         * 前景颜色
         */
        public Builder foregroundColor(int color) {
            this.foregroundColorValue = color;
            return this;
        }

        /**
         * Flushes the pending segment with its options and makes cs the new pending text. For
         * example, create("A").foregroundColor(RED).append("B").build() colours only "A".
         */
        public Builder append(CharSequence cs) {
            applySpans();
            this.text = cs;
            return this;
        }

        private void applySpans() {
            // start and end bracket the text just appended. With "Price: " already in spannable
            // and pending text "99", start is 7 and end is 9.
            int start = spannable.length();
            spannable.append(text);
            int end = spannable.length();

            //设置文字颜色
            if (foregroundColorValue != noColor) {
                spannable.setSpan(new ForegroundColorSpan(foregroundColorValue), start, end, spanFlags);
                // Each option is reset right after use, so it styles only this segment.
                foregroundColorValue = noColor;
            }
            //设置背景颜色
            if (backgroundColor != noColor) {
                spannable.setSpan(new BackgroundColorSpan(backgroundColor), start, end, spanFlags);
                backgroundColor = noColor;
            }
            //缩进
            if (hasLeadingMargin) {
                spannable.setSpan(new LeadingMarginSpan.Standard(leadingFirstLine, leadingRest), start, end, spanFlags);
                hasLeadingMargin = false;
            }
            //带条纹的引用
            if (quoteColor != noColor) {
                // Quote and bullet spans are set with flags 0 instead of spanFlags.
                spannable.setSpan(new QuoteSpan(quoteColor), start, end, 0);
                quoteColor = noColor;
            }
            //设置项目符号
            if (hasBullet) {
                spannable.setSpan(new BulletSpan(bulletGap, bulletColor), start, end, 0);
                hasBullet = false;
            }
            //相对尺寸缩放(相对默认的放大倍数和缩小倍数)
            if (relativeSizeValue != -1.0f) {
                // -1 marks the size as unset, so any other factor, including 1, adds a span.
                spannable.setSpan(new RelativeSizeSpan(relativeSizeValue), start, end, spanFlags);
                relativeSizeValue = -1.0f;
            }

            //字体横向缩放
            if (scaleXValue != -1.0f) {
                spannable.setSpan(new ScaleXSpan(scaleXValue), start, end, spanFlags);
                scaleXValue = -1.0f;
            }
            //删除线
            if (strikethrough) {
                spannable.setSpan(new StrikethroughSpan(), start, end, spanFlags);
                strikethrough = false;
            }
            //下划线
            if (underline) {
                spannable.setSpan(new UnderlineSpan(), start, end, spanFlags);
                underline = false;
            }
            //上标
            if (superscript) {
                spannable.setSpan(new SuperscriptSpan(), start, end, spanFlags);
                superscript = false;
            }
            //下标
            if (subscript) {
                spannable.setSpan(new SubscriptSpan(), start, end, spanFlags);
                subscript = false;
            }
            //粗体
            if (bold) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, spanFlags);
                bold = false;
            }
            //斜体
            if (italic) {
                spannable.setSpan(new StyleSpan(Typeface.ITALIC), start, end, spanFlags);
                italic = false;
            }
            //粗斜体
            if (boldItalic) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, spanFlags);
                boldItalic = false;
            }

            //设置字体
            if (fontFamily != null) {
                spannable.setSpan(new TypefaceSpan(fontFamily), start, end, spanFlags);
                fontFamily = null;
            }
            //横向对齐
            if (alignment != null) {
                spannable.setSpan(new AlignmentSpan.Standard(alignment), start, end, spanFlags);
                alignment = null;
            }
            //插入图片
            if (hasImageRes || hasDrawableImage || hasUriImage || hasResImage) {
                // At most one image span per segment, chosen in this order: bitmap, drawable, URI,
                // then resource id. The segment's characters are drawn as that image.
                if (hasImageRes) {
                    spannable.setSpan(new ImageSpan(context, imageBitmap), start, end, spanFlags);
                    imageBitmap = null;
                    hasImageRes = false;
                } else if (hasDrawableImage) {
                    spannable.setSpan(new ImageSpan(drawable), start, end, spanFlags);
                    drawable = null;
                    hasDrawableImage = false;
                } else if (hasUriImage) {
                    spannable.setSpan(new ImageSpan(context, uri), start, end, spanFlags);
                    uri = null;
                    hasUriImage = false;
                } else if (hasResImage) {
                    spannable.setSpan(new ImageSpan(context, resId), start, end, spanFlags);
                    resId = 0;
                    hasResImage = false;
                }
            }

            // Caller-supplied click and underline spans are attached to the same range as the
            // built-in ones and released afterwards, so the next segment is not affected.
            if (clickSpanValue != null) {
                spannable.setSpan(clickSpanValue, start, end, spanFlags);
                clickSpanValue = null;
            }

            if (underlineSpanValue != null) {
                spannable.setSpan(underlineSpanValue, start, end, spanFlags);
                underlineSpanValue = null;
            }

            //超链接
            if (url != null) {
                spannable.setSpan(new URLSpan(url), start, end, spanFlags);
                url = null;
            }
            //模糊效果
            if (hasBlur) {
                spannable.setSpan(new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)), start, end, spanFlags);
                hasBlur = false;
            }
            // Reset so the next segment starts with the default flags.
            spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        }

        /**
         * Flushes the last pending segment and returns the shared builder. Call it once: text is
         * not cleared, so a second call appends the pending text again.
         */
        public SpannableStringBuilder build() {
            applySpans();
            return spannable;
        }
    }
}
