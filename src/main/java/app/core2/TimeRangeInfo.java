package app.core2;

import java.util.HashMap;

/**
 * Holds three Long values decoded from an encoded string into a map keyed 0, 1 and 2, and toMap
 * re-encodes them with the same keys. When parse returns null, all three stay null.
 */
public final class TimeRangeInfo extends MapEncodedValue {
  public Long startTime;
  public Long endTime;
  public Long interval;

  public TimeRangeInfo(String hashString) {
    HashMap<Integer, Long> map = MapEncodedValue.parse(hashString);
    // A key missing from the parsed map leaves its field null.
    if (map != null) {
      this.startTime = map.get(0);
      this.endTime = map.get(1);
      this.interval = map.get(2);
    }
  }

  @Override
  public final HashMap<Integer, Long> toMap() {
    // All three keys are always written, even when their values are null.
    HashMap<Integer, Long> map = new HashMap<>();
    map.put(0, startTime);
    map.put(1, endTime);
    map.put(2, interval);
    return map;
  }
}
