/*
 * Builds the candidate list for one renderer's track group from configuration, a selection helper
 * and an enabled flag.
 */
package app.core2;

import java.util.List;
import java.util.Objects;

public final class TrackListFactory implements TrackInfoFactory {
	public final boolean enabled;
	public final SelectionHelper helper;
	public final SelectorConfig config;

	@Override
	public final List createCandidates(int rendererIndex, TrackSet group, int[] supports) {
		SelectorConfig config = this.config;
		SelectionHelper helper = this.helper;
		boolean enabled = this.enabled;
		ConfigCheck check = new ConfigCheck(config);
		FrozenListBuilder builder = FrozenList.builder();
		int trackIndex = 0;
		while (true) {
			// Checked on each pass before the length test, so a null group throws even when
			// supports is empty.
			Objects.requireNonNull(group);
			if (trackIndex >= supports.length) {
				return builder.build();
			}
			// One TrackCandidate per entry, index i taking supports[i] and sharing a single
			// ConfigCheck; an empty array gives an empty list.
			builder.add(new TrackCandidate(rendererIndex, group, trackIndex, helper, supports[trackIndex], enabled, check));
			trackIndex++;
		}
	}

	public TrackListFactory(SelectorConfig config, SelectionHelper helper, boolean enabled) {
		super();
		this.config = config;
		this.helper = helper;
		this.enabled = enabled;
	}
}
