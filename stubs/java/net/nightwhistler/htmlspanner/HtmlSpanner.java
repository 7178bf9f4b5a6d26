// Stand-in for HtmlSpanner (net.nightwhistler.htmlspanner): the HTML is parsed by android.text.Html;
// a handler registered for "img" (the only tag the app registers) is handed each image's place
// and src.
package net.nightwhistler.htmlspanner;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import org.htmlcleaner.TagNode;

import java.util.HashMap;
import java.util.Map;

public class HtmlSpanner {

    private final Map<String, TagNodeHandler> handlers = new HashMap<>();

    public void registerHandler(String tagName, TagNodeHandler handler) {
        handlers.put(tagName, handler);
    }

    public Spannable fromHtml(String html) {
        SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        TagNodeHandler imgHandler = handlers.get("img");
        if (imgHandler != null) {
            // Html marks each image with one object character under an ImageSpan that keeps the src;
            // the handler gets that character's place instead of Html's placeholder picture.
            for (ImageSpan span : builder.getSpans(0, builder.length(), ImageSpan.class)) {
                int start = builder.getSpanStart(span);
                int end = builder.getSpanEnd(span);
                builder.removeSpan(span);
                TagNode node = new TagNode("img");
                node.addAttribute("src", span.getSource());
                imgHandler.handleTagNode(node, builder, start, end);
            }
        }
        return builder;
    }
}
