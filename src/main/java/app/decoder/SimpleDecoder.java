package app.decoder;

import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleDecoder;
import androidx.media3.extractor.text.SubtitleInputBuffer;
import androidx.media3.extractor.text.SubtitleOutputBuffer;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.C;
import androidx.media3.common.util.Util;

import androidx.media3.decoder.DecoderOutputBuffer;

/**
 * Base class for subtitle decoders that queue timed input buffers and hand out pooled output
 * buffers once the playback position reaches them.
 */
abstract class SimpleDecoder implements SubtitleDecoder {

  /** Marks an unset time. */
  private static final long TIME_UNSET = -9223372036854775807L;

  /**
   * Free pools. Each input buffer is either here, held by the caller, or queued. Each output
   * buffer is either here or handed out.
   */
  private final ArrayDeque<TimedInputBuffer> availableInputBuffers;
  private final ArrayDeque<SubtitleOutputBuffer> availableOutputBuffers;

  /**
   * Ordered by TimedInputBuffer.compareTo: buffers that are not isEndOfStream() come first by timeUs, then in
   * queue order.
   */
  private final PriorityQueue<TimedInputBuffer> queuedInputBuffers;

  /**
   * The one buffer returned by dequeueInputBuffer() and not yet passed to queueInputBuffer() or flushed. Null when no buffer is
   * out.
   */
  @Nullable private TimedInputBuffer dequeuedInputBuffer;

  private long nextSequenceNumber;
  private long playbackPositionUs;

  private long outputStartTimeUs;

  public SimpleDecoder() {
    availableInputBuffers = new ArrayDeque<>();
    // Fixed pools: at most 10 input buffers can be held or queued, and at most 2 outputs can be
    // out at once.
    for (int i = 0; i < 10; i++) {
      availableInputBuffers.add(new TimedInputBuffer());
    }
    availableOutputBuffers = new ArrayDeque<>();
    for (int i = 0; i < 2; i++) {
      // Output buffers come back to this pool through releaseOutputBuffer when their release() is
      // called.
      availableOutputBuffers.add(new ReleasableOutputBuffer(this::releaseOutputBuffer));
    }
    queuedInputBuffers = new PriorityQueue<>();
    outputStartTimeUs = TIME_UNSET;
  }

  private void releaseInputBuffer(TimedInputBuffer inputBuffer) {
    // Every input buffer passes through this method before it re-enters the pool, whether it was decoded,
    // dropped or flushed.
    inputBuffer.clear();
    availableInputBuffers.add(inputBuffer);
  }

  /** Sets the time before which queued input buffers are dropped. */
  @Override
  public final void setOutputStartTimeUs(long outputStartTimeUs) {
    this.outputStartTimeUs = outputStartTimeUs;
  }

  /** Sets the current playback position. */
  @Override
  public void setPositionUs(long playbackPositionUs) {
    this.playbackPositionUs = playbackPositionUs;
  }

  @Override
  public void flush() {
    // outputStartTimeUs and any output buffers already handed out stay as they are.
    nextSequenceNumber = 0;
    playbackPositionUs = 0;

    // Discard input buffers if there are any queued.
    while (!queuedInputBuffers.isEmpty()) {
      releaseInputBuffer(Util.castNonNull(queuedInputBuffers.poll()));
    }

    if (dequeuedInputBuffer != null) {
      releaseInputBuffer(dequeuedInputBuffer);
      dequeuedInputBuffer = null;
    }
  }

  @Override
  public void release() {
    // Do nothing.
  }

  /** Returns a free input buffer, or null if none is available. */
  @Nullable
  @Override
  public SubtitleInputBuffer dequeueInputBuffer() {
    // dequeueInputBuffer() may not be called again until its last buffer has gone to queueInputBuffer() or flush() has run.
    Assertions.checkState(dequeuedInputBuffer == null);
    // Returns null once all 10 input buffers are held or queued.
    if (availableInputBuffers.isEmpty()) {
      return null;
    }
    dequeuedInputBuffer = availableInputBuffers.pollFirst();
    return dequeuedInputBuffer;
  }

  /**
   * Decodes queued input buffers that are due at the playback position and returns an output
   * buffer for the first one that yields a result, or null.
   */
  @Nullable
  @Override
  public SubtitleOutputBuffer dequeueOutputBuffer() {
    // Nothing is decoded while both output buffers are out, even if inputs are due.
    if (availableOutputBuffers.isEmpty()) {
      return null;
    }

    // Buffers whose timeUs is still ahead of the playback position stay queued for a later call.
    while (!queuedInputBuffers.isEmpty() && Util.castNonNull(queuedInputBuffers.peek()).timeUs <= playbackPositionUs) {
      TimedInputBuffer inputBuffer = Util.castNonNull(queuedInputBuffers.poll());
      if (inputBuffer.isEndOfStream()) {
        SubtitleOutputBuffer outputBuffer = Util.castNonNull(availableOutputBuffers.pollFirst());
        outputBuffer.addFlag(C.BUFFER_FLAG_END_OF_STREAM);
        releaseInputBuffer(inputBuffer);
        return outputBuffer;
      }

      decodeInputBuffer(inputBuffer);

      // An input that decodes without a ready subtitle is dropped, and the loop moves to the next
      // due buffer.
      if (isSubtitleReady()) {
        Subtitle subtitle = getDecodedSubtitle();
        SubtitleOutputBuffer outputBuffer = Util.castNonNull(availableOutputBuffers.pollFirst());
        outputBuffer.setContent(inputBuffer.timeUs, subtitle, Long.MAX_VALUE);
        releaseInputBuffer(inputBuffer);
        return outputBuffer;
      }

      releaseInputBuffer(inputBuffer);
    }

    return null;
  }

  /** Returns null when there is no available output buffer. */
  protected final SubtitleOutputBuffer dequeueAvailableOutputBuffer() {
    return availableOutputBuffers.pollFirst();
  }

  /** Returns the current playback position. */
  protected final long getPlaybackPositionUs() {
    return playbackPositionUs;
  }

  /** Queues an input buffer previously obtained from {@link #dequeueInputBuffer()}. */
  @Override
  public void queueInputBuffer(SubtitleInputBuffer inputBuffer) {
    // Only the exact buffer last returned by dequeueInputBuffer() may be queued.
    Assertions.checkArgument(inputBuffer == dequeuedInputBuffer);
    TimedInputBuffer timedInputBuffer = (TimedInputBuffer) inputBuffer;
    if (outputStartTimeUs != TIME_UNSET && timedInputBuffer.timeUs < outputStartTimeUs) {
      // The input buffer is too early to decode.
      releaseInputBuffer(timedInputBuffer);
    } else {
      // Queue the input buffer for decoding.
      timedInputBuffer.decodeOrderNumber = nextSequenceNumber++;
      queuedInputBuffers.add(timedInputBuffer);
    }
    dequeuedInputBuffer = null;
  }

  /**
   * Decodes the {@code inputBuffer}.
   *
   * @param inputBuffer The buffer to decode.
   */
  protected abstract void decodeInputBuffer(SubtitleInputBuffer inputBuffer);

  /**
   * Returns true if {@link #decodeInputBuffer(SubtitleInputBuffer)} has produced a subtitle, which can be
   * retrieved using {@link #getDecodedSubtitle()}.
   */
  protected abstract boolean isSubtitleReady();

  /** Returns the subtitle decoded from the input buffer most recently decoded. */
  protected abstract Subtitle getDecodedSubtitle();

  protected void releaseOutputBuffer(SubtitleOutputBuffer outputBuffer) {
    outputBuffer.clear();
    availableOutputBuffers.add(outputBuffer);
  }

  /** Used to track the order of input buffers for queuing ahead of the output. */
  private static final class TimedInputBuffer extends SubtitleInputBuffer
      implements Comparable<TimedInputBuffer> {

    /** Order in which the buffer was queued; breaks ties between buffers with equal times. */
    private long decodeOrderNumber;

    @Override
    public int compareTo(TimedInputBuffer other) {
      // Example: timeUs of 100 against 200 gives -1. With equal timeUs, queue order 3 against 5 gives -1.
      if (isEndOfStream() != other.isEndOfStream()) {
        return isEndOfStream() ? 1 : -1;
      }
      long delta = timeUs - other.timeUs;
      if (delta == 0) {
        delta = decodeOrderNumber - other.decodeOrderNumber;
        if (delta == 0) {
          return 0;
        }
      }
      // Returns only the sign, because narrowing the long delta to int could flip it.
      return delta > 0 ? 1 : -1;
    }
  }

  private static final class ReleasableOutputBuffer extends SubtitleOutputBuffer {

    private DecoderOutputBuffer.Owner<ReleasableOutputBuffer> releaseCallback;

    public ReleasableOutputBuffer(
        DecoderOutputBuffer.Owner<ReleasableOutputBuffer> releaseCallback) {
      this.releaseCallback = releaseCallback;
    }

    @Override
    public final void release() {
      releaseCallback.releaseOutputBuffer(this);
    }
  }
}
