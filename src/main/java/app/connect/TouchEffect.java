package app.connect;

/**
 * A touch effect attached to a view (ViewUtils' press-to-shrink effect); setClickListener returns
 * it so the attach call reads as one chain.
 */
public interface TouchEffect {
}
