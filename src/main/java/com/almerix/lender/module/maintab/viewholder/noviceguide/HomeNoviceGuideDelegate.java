/*
 * Receives the link and position of a tapped, selected guide card.
 */
package com.almerix.lender.module.maintab.viewholder.noviceguide;

import androidx.annotation.NonNull;

public interface HomeNoviceGuideDelegate {
    void onNoviceGuideCardClicked(@NonNull String link, int position);
}
