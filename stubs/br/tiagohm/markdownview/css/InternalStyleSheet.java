/*
 * Stand-in for the MarkdownView library's InternalStyleSheet (br.tiagohm.markdownview, not served): not the real
 * library. CSS rules kept in the order they are added; a later rule for the same selector wins in the page.
 */
package br.tiagohm.markdownview.css;

public class InternalStyleSheet implements StyleSheet {

    private final StringBuilder css = new StringBuilder();

    public InternalStyleSheet addRule(String selector, String... declarations) {
        css.append(selector).append('{');
        for (String declaration : declarations) {
            css.append(declaration).append(';');
        }
        css.append('}');
        return this;
    }

    @Override
    public String toCss() {
        return css.toString();
    }
}
