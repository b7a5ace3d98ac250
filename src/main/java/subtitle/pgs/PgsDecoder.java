package subtitle.pgs;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.Inflater;

import p3.e_2;
import p3.k_2;
import p3.s_2;
import p3.t_2;

import q1.g_2;
import q1.i0_2;
import q1.x_2;

/**
 * Decodes one PGS subtitle sample into bitmap cues. State is reset on every call, so a display set
 * never carries over from one sample to the next.
 */
public final class PgsDecoder implements t_2 {

  private final x_2 buffer;
  private final x_2 inflatedBuffer;
  private final PgsState state;

  private Inflater inflater;

  public PgsDecoder() {
    buffer = new x_2();
    inflatedBuffer = new x_2();
    state = new PgsState();
  }

  // Payloads starting with 0x78 are zlib-compressed and get inflated in place.
  private void inflatePayload(x_2 buffer) {
    if (buffer.a() > 0 && buffer.j() == 0x78) {
      if (inflater == null) {
        inflater = new Inflater();
      }
      // The inflated bytes replace the buffer only when w0 returns true; otherwise the raw bytes
      // are parsed as they are.
      if (i0_2.w0(buffer, inflatedBuffer, inflater)) {
        buffer.R(inflatedBuffer.e(), inflatedBuffer.g());
      }
    }
  }

  @Override
  public void c(byte[] data, int offset, int length, b_2 options, g_2<e_2> output) {
    buffer.R(data, offset + length);
    buffer.T(offset);
    inflatePayload(buffer);
    state.reset();
    ArrayList<p1.a_2> cues = new ArrayList<>();
    // A PGS segment header is a 1-byte type plus a 2-byte length, so fewer than 3 trailing bytes
    // cannot start a segment and are ignored.
    while (buffer.a() >= 3) {
      p1.a_2 currentCue = readSegment(buffer, state);
      if (currentCue != null) {
        cues.add(currentCue);
      }
    }
    // Output is delivered even when no end-of-display-set segment produced a cue, with an empty
    // list.
    output.accept(new e_2(cues, -9223372036854775807L, -9223372036854775807L));
  }

  @Override
  public k_2 a(byte[] data, int offset, int length) {
    return s_2.a(this, data, offset, length);
  }

  @Override
  public int b() {
    return 2;
  }

  @Override
  public void reset() {
    s_2.b(this);
  }

  private static p1.a_2 readSegment(x_2 buffer, PgsState state) {
    int limit = buffer.g();
    int segmentType = buffer.G();
    int segmentDataLength = buffer.M();
    int nextSegmentPosition = buffer.f() + segmentDataLength;
    p1.a_2 cue = null;
    // A segment whose declared length runs past the limit is dropped along with everything after
    // it.
    if (nextSegmentPosition > limit) {
      buffer.T(limit);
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
        // Missing palette, size or object data makes buildCue return null; the reset still clears
        // the partial set so the next one starts empty.
        cue = state.buildCue();
        state.reset();
        break;
      default:
        break;
    }
    // Seeking to nextSegmentPosition keeps parsing aligned even when a handler returns early or
    // reads fewer bytes than the segment holds.
    buffer.T(nextSegmentPosition);
    return cue;
  }

  private static final class PgsState {

    private final x_2 data;
    private final int[] palette;

    private int bitmapWidth;
    private int bitmapHeight;
    private int videoWidth;
    private int videoHeight;
    private boolean paletteRead;
    private int left;
    private int top;

    public PgsState() {
      data = new x_2();
      palette = new int[256];
    }

    public void reset() {
      videoWidth = 0;
      videoHeight = 0;
      left = 0;
      top = 0;
      bitmapWidth = 0;
      bitmapHeight = 0;
      data.P(0);
      paletteRead = false;
    }

    private void readPictureSize(x_2 buffer, int sectionLength) {
      // 19 bytes = video width and height (2 + 2), 11 skipped bytes, then left and top (2 + 2).
      if (sectionLength < 19) {
        return;
      }
      this.videoWidth = buffer.M();
      this.videoHeight = buffer.M();
      buffer.U(11);
      this.left = buffer.M();
      this.top = buffer.M();
    }

    private void readObjectData(x_2 buffer, int sectionLength) {
      if (sectionLength < 4) {
        return;
      }
      buffer.U(3);
      // The 0x80 flag marks the first fragment, which carries the total length and bitmap size;
      // later fragments only append data.
      boolean isBaseFragment = (buffer.G() & 0x80) != 0;
      sectionLength -= 4;
      if (isBaseFragment) {
        // 7 bytes = 3-byte object data length + 2-byte width + 2-byte height.
        if (sectionLength < 7) {
          return;
        }
        int totalLength = buffer.J();
        if (totalLength < 4) {
          return;
        }
        this.bitmapWidth = buffer.M();
        this.bitmapHeight = buffer.M();
        // totalLength counts the 4 bytes of width and height, so 1004 leaves 1000 bytes of
        // run-length data.
        data.P(totalLength - 4);
        sectionLength -= 7;
      }
      int position = data.f();
      int limit = data.g();
      if (position >= limit || sectionLength <= 0) {
        return;
      }
      // The copy is clamped to the space left, so bytes beyond the declared total are dropped.
      int bytesToRead = Math.min(sectionLength, limit - position);
      buffer.l(data.e(), position, bytesToRead);
      data.T(position + bytesToRead);
    }

    private void readPalette(x_2 buffer, int sectionLength) {
      // Two leading bytes, then 5 bytes per entry, so a 12-byte palette holds 12 / 5 = 2 entries.
      if (sectionLength % 5 != 2) {
        return;
      }
      buffer.U(2);
      // Indices not listed in this segment stay 0, which is fully transparent black.
      Arrays.fill(palette, 0);
      int entryCount = sectionLength / 5;
      for (int i = 0; i < entryCount; i++) {
        int index = buffer.G();
        int y = buffer.G();
        int cr = buffer.G();
        int cb = buffer.G();
        int a = buffer.G();
        double y_d = y;
        double cr_d = cr - 128;
        double cb_d = cb - 128;
        // YCrCb to ARGB
        palette[index] =
            (a << 24)
                | (i0_2.p((int) (y_d + (1.402 * cr_d)), 0, 255) << 16)
                | (i0_2.p((int) (y_d - (0.34414 * cb_d) - (0.71414 * cr_d)), 0, 255) << 8)
                | i0_2.p((int) (y_d + (1.772 * cb_d)), 0, 255);
      }
      paletteRead = true;
    }

    public p1.a_2 buildCue() {
      // A cue is built only when the fragments filled the object buffer exactly (position equals
      // limit) and a palette arrived.
      if (videoWidth == 0
          || videoHeight == 0
          || bitmapWidth == 0
          || bitmapHeight == 0
          || data.g() == 0
          || data.f() != data.g()
          || !paletteRead) {
        return null;
      }
      data.T(0);
      int[] argbBitmapData = new int[bitmapWidth * bitmapHeight];
      int argbBitmapDataIndex = 0;
      // Run-length encoded palette indices
      while (argbBitmapDataIndex < argbBitmapData.length) {
        // A non-zero byte is one pixel of that palette index. A 0 byte is followed by a flag byte:
        // 0x40 adds a second length byte, and 0x80 means an explicit colour byte follows,
        // otherwise palette[0] is used. Example: 00 C0 64 05 gives 100 pixels of palette[5].
        int colorIndex = data.G();
        if (colorIndex != 0) {
          argbBitmapData[argbBitmapDataIndex++] = palette[colorIndex];
        } else {
          int switchBits = data.G();
          // A zero flag byte ends a line; pixels fill row by row, so nothing is written for it.
          if (switchBits != 0) {
            int runLength =
                (switchBits & 0x40) == 0
                    ? (switchBits & 0x3F)
                    : (((switchBits & 0x3F) << 8) | data.G());
            int color =
                (switchBits & 0x80) == 0
                    ? palette[0]
                    : palette[data.G()];
            Arrays.fill(argbBitmapData, argbBitmapDataIndex,
                argbBitmapDataIndex + runLength, color);
            argbBitmapDataIndex += runLength;
          }
        }
      }

      Bitmap bitmap =
          Bitmap.createBitmap(argbBitmapData, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
      // Position and size are fractions of the video frame; left 480 in a 1920-wide video gives
      // 0.25.
      return new p1.a_2.b_2()
          .f(bitmap)
          .k((float) left / videoWidth)
          .l(0)
          .h((float) top / videoHeight, 0)
          .i(0)
          .n((float) bitmapWidth / videoWidth)
          .g((float) bitmapHeight / videoHeight)
          .a();
    }
  }
}
