// Stand-in for HtmlSpanner's TagNodeHandler (net.nightwhistler.htmlspanner): the base of a handler
// registered with HtmlSpanner.registerHandler for one tag.
package net.nightwhistler.htmlspanner;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

public abstract class TagNodeHandler {

    /**
     * Called once per occurrence of the tag after the text is built. start..end is the text the tag
     * enclosed; for "img" it is the one object character (U+FFFC) standing in the image's place, to
     * be covered by the handler's own span (e.g. an ImageSpan).
     */
    public abstract void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end);
}
