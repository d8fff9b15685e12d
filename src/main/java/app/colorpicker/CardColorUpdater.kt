package app.colorpicker

import com.google.android.material.card.MaterialCardView

// Helper class to update card color
class CardColorUpdater(val cardView: MaterialCardView) : (Int, String) -> Unit {
    /**
     * The hex string is ignored; only the integer color reaches the card.
     */
    override fun invoke(color: Int, hex: String) {
        cardView.setCardBackgroundColor(color)
    }
}
