/*
 * Stand-in for the MarkdownView library's Github style (br.tiagohm.markdownview, not served): not the real
 * library. A plain readable base style that the callers' rules refine.
 */
package br.tiagohm.markdownview.css.styles;

import br.tiagohm.markdownview.css.InternalStyleSheet;

public class Github extends InternalStyleSheet {

    public Github() {
        addRule("body", "font-family:sans-serif", "font-size:14px", "color:#333333", "margin:0");
        addRule("a", "color:#4078c0", "text-decoration:none");
        addRule("ol, ul", "padding-left:20px");
    }
}
