/*
 * Stand-in for the MarkdownView library's StyleSheet (br.tiagohm.markdownview, not served): not the real library.
 */
package br.tiagohm.markdownview.css;

public interface StyleSheet {

    String toCss();
}
