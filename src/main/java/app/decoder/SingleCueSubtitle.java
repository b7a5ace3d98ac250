/*
 * Presents one fixed list of cues as a Subtitle with a single event at time 0. The cues apply at
 * any time from 0 on, and nothing applies before 0.
 */
package app.decoder;

import java.util.Collections;
import java.util.List;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Assertions;
import androidx.media3.extractor.text.Subtitle;

final class SingleCueSubtitle implements Subtitle {

  private final List<Cue> cues;

  public SingleCueSubtitle(List<Cue> cues) {
    this.cues = cues;
  }

  @Override
  public long getEventTime(int index) {
    // Index 0 is the only event, so any other index fails the argument check.
    Assertions.checkArgument(index == 0);
    return 0;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    return timeUs >= 0 ? cues : Collections.emptyList();
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // Before time 0 the next event is index 0, and from 0 on there is none, shown as -1. For
    // example, -5 gives 0 and 10 gives -1.
    return timeUs < 0 ? 0 : -1;
  }

  @Override
  public int getEventTimeCount() {
    return 1;
  }

}
