/*
 * Decodes PGS bitmap subtitle data into Media3 cues. parse inflates a zlib payload when one is
 * found, then walks segments, each headed by a one-byte type and a two-byte length. Palette,
 * object and picture-size segments feed a shared PgsState. An end-of-display-set segment turns the
 * collected state into a bitmap Cue and clears the state. All cues from one parse call go out
 * together in a single CuesWithTiming.
 */
package subtitle.pgs;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.Inflater;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleParser;


public final class PgsDecoder implements SubtitleParser {

  /**
   * Reused across parse calls and reset on each; inflatedBuffer receives decompressed payloads.
   */
  private final ParsableByteArray buffer;
  private final ParsableByteArray inflatedBuffer;
  private final PgsState state;

  /**
   * Created on the first compressed payload and then reused.
   */
  private Inflater inflater;

  public PgsDecoder() {
    buffer = new ParsableByteArray();
    inflatedBuffer = new ParsableByteArray();
    state = new PgsState();
  }

  // Payloads starting with 0x78 are zlib-compressed and get inflated in place.
  private void inflatePayload(ParsableByteArray buffer) {
    if (buffer.bytesLeft() > 0 && buffer.peekUnsignedByte() == 0x78) {
      if (inflater == null) {
        inflater = new Inflater();
      }
      // The inflated bytes replace the buffer only when Util.inflate returns true; otherwise the raw bytes
      // are parsed as they are.
      if (Util.inflate(buffer, inflatedBuffer, inflater)) {
        buffer.reset(inflatedBuffer.getData(), inflatedBuffer.limit());
      }
    }
  }

  @Override
  public void parse(byte[] data, int offset, int length, OutputOptions options, Consumer<CuesWithTiming> output) {
    // The limit is offset + length and the position is offset, so only the caller's slice is
    // parsed.
    buffer.reset(data, offset + length);
    buffer.setPosition(offset);
    inflatePayload(buffer);
    // Clears any display set left unfinished by an earlier call, so its pieces cannot mix with
    // this payload.
    state.reset();
    ArrayList<Cue> cues = new ArrayList<>();
    // Three bytes is the segment header size (type plus two-byte length); fewer trailing bytes are
    // ignored.
    while (buffer.bytesLeft() >= 3) {
      Cue currentCue = readSegment(buffer, state);
      if (currentCue != null) {
        cues.add(currentCue);
      }
    }
    output.accept(new CuesWithTiming(cues, -9223372036854775807L, -9223372036854775807L));
  }

  @Override
  public Subtitle parseToLegacySubtitle(byte[] data, int offset, int length) {
    return SubtitleParser.super.parseToLegacySubtitle(data, offset, length);
  }

  @Override
  public int getCueReplacementBehavior() {
    return 2;
  }

  @Override
  public void reset() {
    SubtitleParser.super.reset();
  }

  private static Cue readSegment(ParsableByteArray buffer, PgsState state) {
    int limit = buffer.limit();
    int segmentType = buffer.readUnsignedByte();
    int segmentDataLength = buffer.readUnsignedShort();
    int nextSegmentPosition = buffer.getPosition() + segmentDataLength;
    Cue cue = null;
    // A segment that claims more bytes than remain moves to the limit, which ends the parse loop.
    if (nextSegmentPosition > limit) {
      buffer.setPosition(limit);
      return null;
    }
    switch (segmentType) {
      // Palette definition
      case 20:
        state.readPalette(buffer, segmentDataLength);
        break;
      // Object (bitmap) data
      case 21:
        state.readObjectData(buffer, segmentDataLength);
        break;
      // Picture size and position
      case 22:
        state.readPictureSize(buffer, segmentDataLength);
        break;
      // End of display set
      case 128:
        cue = state.buildCue();
        state.reset();
        break;
      default:
        break;
    }
    // Always jumps to the next header, whatever the handler consumed, so unknown types and
    // handlers that return early stay in step.
    buffer.setPosition(nextSegmentPosition);
    return cue;
  }

  private static final class PgsState {

    private final ParsableByteArray data;
    private final int[] palette;

    private int bitmapWidth;
    private int bitmapHeight;
    private int videoWidth;
    private int videoHeight;
    private boolean paletteRead;
    private int left;
    private int top;

    public PgsState() {
      data = new ParsableByteArray();
      palette = new int[256];
    }

    public void reset() {
      videoWidth = 0;
      videoHeight = 0;
      left = 0;
      top = 0;
      bitmapWidth = 0;
      bitmapHeight = 0;
      data.reset(0);
      paletteRead = false;
    }

    private void readPictureSize(ParsableByteArray buffer, int sectionLength) {
      // Needs 19 bytes: width 2, height 2, 11 skipped, left 2, top 2.
      if (sectionLength < 19) {
        return;
      }
      this.videoWidth = buffer.readUnsignedShort();
      this.videoHeight = buffer.readUnsignedShort();
      buffer.skipBytes(11);
      this.left = buffer.readUnsignedShort();
      this.top = buffer.readUnsignedShort();
    }

    private void readObjectData(ParsableByteArray buffer, int sectionLength) {
      if (sectionLength < 4) {
        return;
      }
      buffer.skipBytes(3);
      // Flag bit 0x80 marks the first fragment of an object, which carries the total length and
      // the bitmap size.
      boolean isBaseFragment = (buffer.readUnsignedByte() & 0x80) != 0;
      sectionLength -= 4;
      if (isBaseFragment) {
        if (sectionLength < 7) {
          return;
        }
        int totalLength = buffer.readUnsignedInt24();
        // The total length counts the 4 width and height bytes, so data is sized totalLength - 4.
        if (totalLength < 4) {
          return;
        }
        this.bitmapWidth = buffer.readUnsignedShort();
        this.bitmapHeight = buffer.readUnsignedShort();
        data.reset(totalLength - 4);
        sectionLength -= 7;
      }
      // Fragments append at data's position, capped at its limit; with totalLength 1004 and a
      // first section of 500, 489 bytes are copied and a following 515-byte fragment adds 511,
      // reaching 1000. A fragment that arrives before any first fragment finds limit 0 and is
      // dropped.
      int position = data.getPosition();
      int limit = data.limit();
      if (position >= limit || sectionLength <= 0) {
        return;
      }
      int bytesToRead = Math.min(sectionLength, limit - position);
      buffer.readBytes(data.getData(), position, bytesToRead);
      data.setPosition(position + bytesToRead);
    }

    private void readPalette(ParsableByteArray buffer, int sectionLength) {
      // A valid section is 2 header bytes plus 5 bytes per entry, so a length of 12 gives 12 / 5 =
      // 2 entries.
      if (sectionLength % 5 != 2) {
        return;
      }
      buffer.skipBytes(2);
      // Indices not listed in this segment stay 0, meaning fully transparent.
      Arrays.fill(palette, 0);
      int entryCount = sectionLength / 5;
      for (int i = 0; i < entryCount; i++) {
        int index = buffer.readUnsignedByte();
        int y = buffer.readUnsignedByte();
        int cr = buffer.readUnsignedByte();
        int cb = buffer.readUnsignedByte();
        int a = buffer.readUnsignedByte();
        double y_d = y;
        double cr_d = cr - 128;
        double cb_d = cb - 128;
        // YCrCb to ARGB
        palette[index] =
            (a << 24)
                | (Util.constrainValue((int) (y_d + (1.402 * cr_d)), 0, 255) << 16)
                | (Util.constrainValue((int) (y_d - (0.34414 * cb_d) - (0.71414 * cr_d)), 0, 255) << 8)
                | Util.constrainValue((int) (y_d + (1.772 * cb_d)), 0, 255);
      }
      paletteRead = true;
    }

    public Cue buildCue() {
      // A cue is built only once the picture size, bitmap size, palette and every object byte
      // (position equal to limit) are present.
      if (videoWidth == 0
          || videoHeight == 0
          || bitmapWidth == 0
          || bitmapHeight == 0
          || data.limit() == 0
          || data.getPosition() != data.limit()
          || !paletteRead) {
        return null;
      }
      data.setPosition(0);
      int[] argbBitmapData = new int[bitmapWidth * bitmapHeight];
      int argbBitmapDataIndex = 0;
      // Run-length encoded palette indices
      while (argbBitmapDataIndex < argbBitmapData.length) {
        int colorIndex = data.readUnsignedByte();
        if (colorIndex != 0) {
          argbBitmapData[argbBitmapDataIndex++] = palette[colorIndex];
        } else {
          int switchBits = data.readUnsignedByte();
          if (switchBits != 0) {
            // Bit 0x40 selects a 14-bit length from the low 6 bits and the next byte; bit 0x80
            // selects an explicit color index instead of palette[0]. For example, 00 C1 2C 05
            // gives 300 pixels of palette[5], and 00 0A gives 10 pixels of palette[0].
            int runLength =
                (switchBits & 0x40) == 0
                    ? (switchBits & 0x3F)
                    : (((switchBits & 0x3F) << 8) | data.readUnsignedByte());
            int color =
                (switchBits & 0x80) == 0
                    ? palette[0]
                    : palette[data.readUnsignedByte()];
            Arrays.fill(argbBitmapData, argbBitmapDataIndex,
                argbBitmapDataIndex + runLength, color);
            argbBitmapDataIndex += runLength;
          }
        }
      }

      Bitmap bitmap =
          Bitmap.createBitmap(argbBitmapData, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
      // Position, line, size and height are fractions of the video size with start anchors, so
      // left 480 in a 1920-wide video places the cue at 0.25.
      return new Cue.Builder()
          .setBitmap(bitmap)
          .setPosition((float) left / videoWidth)
          .setPositionAnchor(0)
          .setLine((float) top / videoHeight, 0)
          .setLineAnchor(0)
          .setSize((float) bitmapWidth / videoWidth)
          .setBitmapHeight((float) bitmapHeight / videoHeight)
          .build();
    }
  }
}
