/*
 * Hands out numeric track ids that start at firstId and advance by step, each paired with a string
 * id carrying an optional prefix. generateNewId must run before either getter.
 */
package app.core2;

public final class TrackIdGenerator {
    public final int firstId;
    public final String prefix;
    public final int step;
    public int currentId;
    public String fullId;

    public TrackIdGenerator(int trackId, int id, int step) {
        // Integer.MIN_VALUE means no prefix. For example, (3, 1, 10) yields "3/1" and then "3/11",
        // while (MIN_VALUE, 1, 10) yields "1".
        this.prefix = trackId != Integer.MIN_VALUE ? trackId + "/" : "";
        this.firstId = id;
        this.step = step;
        // Integer.MIN_VALUE also means no id has been generated yet, so both getters throw until
        // generateNewId runs.
        this.currentId = Integer.MIN_VALUE;
        this.fullId = "";
    }

    public final String getFullId() {
        if (this.currentId != Integer.MIN_VALUE) {
            return this.fullId;
        }
        throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
    }

    public final int getId() {
        if (this.currentId != Integer.MIN_VALUE) {
            return this.currentId;
        }
        throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
    }

    public final void generateNewId() {
        int newId;
        int currentId = this.currentId;
        if (currentId == Integer.MIN_VALUE) {
            newId = this.firstId;
        } else {
            newId = currentId + this.step;
        }
        this.currentId = newId;
        this.fullId = this.prefix + newId;
    }
}
