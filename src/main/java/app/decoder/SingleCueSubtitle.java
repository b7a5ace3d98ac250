package app.decoder;

import java.util.Collections;
import java.util.List;

import p3.k_2;

/**
 * Holds one fixed cue list, shown from time 0 onward. Negative times get an empty list.
 */
final class SingleCueSubtitle implements k_2 {

  private final List<p1.a_2> cues;

  public SingleCueSubtitle(List<p1.a_2> cues) {
    this.cues = cues;
  }

  @Override
  public long b(int index) {
    q1.a_2.a(index == 0);
    return 0;
  }

  @Override
  public List<p1.a_2> c(long timeUs) {
    return timeUs >= 0 ? cues : Collections.emptyList();
  }

  @Override
  public int a(long timeUs) {
    return timeUs < 0 ? 0 : -1;
  }

  @Override
  public int e() {
    return 1;
  }

}
