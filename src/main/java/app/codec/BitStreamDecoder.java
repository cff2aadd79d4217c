/*
 * Turns a run of bits read through L3.a_2 into text, block by block, using three modes kept in a
 * BitCursor: a numeric mode, an alphanumeric mode and a punctuation mode. Each mode has a
 * can-decode test and a decode step, and those steps read fixed-width big-endian groups of 5 to 8
 * bits, or 4 or 7 bits for numeric mode, at the cursor position. Mode changes happen on latch
 * patterns, and padding ends a block. Decoded characters build up in one shared StringBuilder that
 * decodeBlock resets. decode calls decodeBlock repeatedly, each time carrying any leftover numeric
 * value into the next block, until a block consumes no bits.
 */
package app.codec;

final class BitStreamDecoder {
    private final L3.a_2 bits;
    /**
     * Shared buffer that all three segment decoders append to; decodeBlock clears it and may seed
     * it with a carried value.
     */
    private final StringBuilder text = new StringBuilder();
    /**
     * Holds the current bit position and mode, and the segment methods read and move it.
     */
    private final BitCursor cursor = new BitCursor();

    BitStreamDecoder(L3.a_2 bits) {
        this.bits = bits;
    }

    /**
     * Tries a 5-bit read first: 15 gives '$' and 5..14 give digits, so 7 gives '0'+2 = '2'. Any
     * other value is read again as 6 bits. Callers check canDecodeAlphanumeric first, and that
     * check makes sure enough bits remain.
     */
    private DecodedChar decodeAlphanumeric(int position) {
        int fiveBitValue = this.readBits(position, 5);
        if (fiveBitValue == 15) {
            return new DecodedChar(position + 5, '$');
        } else if (fiveBitValue >= 5 && fiveBitValue < 15) {
            return new DecodedChar(position + 5, (char)('0' + fiveBitValue - 5));
        } else {
            int sixBitValue = this.readBits(position, 6);
            // 32..57 plus 33 gives 65..90, so 32 becomes 'A' and 57 becomes 'Z'. Values 58..62 use
            // the switch, and anything else throws IllegalStateException.
            if (sixBitValue >= 32 && sixBitValue < 58) {
                return new DecodedChar(position + 6, (char)(sixBitValue + 33));
            } else {
                char c;
                switch (sixBitValue) {
                    case 58:
                        c = '*';
                        break;
                    case 59:
                        c = ',';
                        break;
                    case 60:
                        c = '-';
                        break;
                    case 61:
                        c = '.';
                        break;
                    case 62:
                        c = '/';
                        break;
                    default:
                        throw new IllegalStateException("Decoding invalid alphanumeric value: " + sixBitValue);
                }

                return new DecodedChar(position + 6, c);
            }
        }
    }

    /**
     * Uses widening reads of 5, then 7, then 8 bits. The 5-bit cases match decodeAlphanumeric, the
     * 7-bit ranges cover letters, and the 8-bit table covers symbols and space. Values outside the
     * table throw through F3.g_2.a().
     */
    private DecodedChar decodePunctuation(int position) throws F3.g_2 {
        int fiveBitValue = this.readBits(position, 5);
        if (fiveBitValue == 15) {
            return new DecodedChar(position + 5, '$');
        } else if (fiveBitValue >= 5 && fiveBitValue < 15) {
            return new DecodedChar(position + 5, (char)('0' + fiveBitValue - 5));
        } else {
            int sevenBitValue = this.readBits(position, 7);
            // 64..89 plus 1 gives 65..90, so 64 becomes 'A'.
            if (sevenBitValue >= 64 && sevenBitValue < 90) {
                return new DecodedChar(position + 7, (char)(sevenBitValue + 1));
            } else if (sevenBitValue >= 90 && sevenBitValue < 116) {
                return new DecodedChar(position + 7, (char)(sevenBitValue + 7));
            } else {
                int eightBitValue = this.readBits(position, 8);
                char c;
                switch (eightBitValue) {
                    case 232:
                        c = '!';
                        break;
                    case 233:
                        c = '"';
                        break;
                    case 234:
                        c = '%';
                        break;
                    case 235:
                        c = '&';
                        break;
                    case 236:
                        c = '\'';
                        break;
                    case 237:
                        c = '(';
                        break;
                    case 238:
                        c = ')';
                        break;
                    case 239:
                        c = '*';
                        break;
                    case 240:
                        c = '+';
                        break;
                    case 241:
                        c = ',';
                        break;
                    case 242:
                        c = '-';
                        break;
                    case 243:
                        c = '.';
                        break;
                    case 244:
                        c = '/';
                        break;
                    case 245:
                        c = ':';
                        break;
                    case 246:
                        c = ';';
                        break;
                    case 247:
                        c = '<';
                        break;
                    case 248:
                        c = '=';
                        break;
                    case 249:
                        c = '>';
                        break;
                    case 250:
                        c = '?';
                        break;
                    case 251:
                        c = '_';
                        break;
                    case 252:
                        c = ' ';
                        break;
                    default:
                        throw F3.g_2.a();
                }

                return new DecodedChar(position + 8, c);
            }
        }
    }

    /**
     * When fewer than 7 bits remain relative to bits.m(), it reads a 4-bit group and reports
     * bits.m() as the consumed position. A group of 0 gives the pair (10, 10), and any other value
     * v gives (v-1, 10).
     */
    private DecodedNumeric decodeNumeric(int position) throws F3.g_2 {
        if (position + 7 > this.bits.m()) {
            int bits = this.readBits(position, 4);
            return bits == 0 ? new DecodedNumeric(this.bits.m(), 10, 10) : new DecodedNumeric(this.bits.m(), bits - 1, 10);
        } else {
            // canDecodeNumeric makes sure the 7-bit value is at least 8, so the result is never
            // negative. For example, 30 - 8 = 22 gives 22/11 = 2 and 22%11 = 0.
            int bits = this.readBits(position, 7) - 8;
            return new DecodedNumeric(position + 7, bits / 11, bits % 11);
        }
    }

    /**
     * Builds the value big-endian. For each i where bitArray.h(bitOffset+i) is true, it sets bit
     * numBits-1-i. So true, false, true over 3 positions gives 0b101 = 5.
     */
    static int readBitsFrom(L3.a_2 bitArray, int bitOffset, int numBits) {
        int result = 0;

        for(int i = 0; i < numBits; ++i) {
            if (bitArray.h(bitOffset + i)) {
                result |= 1 << numBits - i - 1;
            }
        }

        return result;
    }

    /**
     * True only when three positions fit before bits.m() and h is false for each of them.
     */
    private boolean isPadding(int bitOffset) {
        if (bitOffset + 3 > this.bits.m()) {
            return false;
        }
        for (int i = bitOffset; i < bitOffset + 3; ++i) {
            if (this.bits.h(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Matches the pattern false, false, true, false, false, where h must be true only at offset+2.
     * The check stops at bits.m(), so near the end a shorter prefix is enough: two remaining false
     * positions already return true.
     */
    private boolean isLatchShift5(int bitOffset) {
        if (bitOffset + 1 > this.bits.m()) {
            return false;
        }

        for(int i = 0; i < 5 && i + bitOffset < this.bits.m(); ++i) {
            if (i == 2) {
                if (!this.bits.h(bitOffset + 2)) {
                    return false;
                }
            } else if (this.bits.h(i + bitOffset)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Needs four false positions, with the check cut short at bits.m() in the same way as
     * isLatchShift5.
     */
    private boolean isLatchShift4(int bitOffset) {
        if (bitOffset + 1 > this.bits.m()) {
            return false;
        }

        for(int i = 0; i < 4 && i + bitOffset < this.bits.m(); ++i) {
            if (this.bits.h(i + bitOffset)) {
                return false;
            }
        }

        return true;
    }

    /**
     * A 5-bit value of 5..15 accepts. A 6-bit value of 16..31 would already have a 5-bit value of
     * 8..15, so only 32..62 get through the second test, and that is the range decodeAlphanumeric
     * handles.
     */
    private boolean canDecodeAlphanumeric(int offset) {
        if (offset + 5 > this.bits.m()) {
            return false;
        }
        int fiveBitValue = this.readBits(offset, 5);
        if (fiveBitValue >= 5 && fiveBitValue < 16) {
            return true;
        } else {
            return offset + 6 <= this.bits.m() && readBits(offset, 6) >= 16 && readBits(offset, 6) < 63;
        }
    }

    /**
     * Checks the same 5-, 7- and 8-bit windows as decodePunctuation, and each wider read is tried
     * only if that many bits fit. In the 8-bit window, 232..252 matches the switch table.
     */
    private boolean canDecodePunctuation(int offset) {
        if (offset + 5 > this.bits.m()) {
            return false;
        }
        int fiveBitValue = this.readBits(offset, 5);
        if (fiveBitValue >= 5 && fiveBitValue < 16) {
            return true;
        } else if (offset + 7 > this.bits.m()) {
            return false;
        } else {
            int sevenBitValue = this.readBits(offset, 7);
            if (sevenBitValue >= 64 && sevenBitValue < 116) {
                return true;
            } else if (offset + 8 > this.bits.m()) {
                return false;
            } else {
                int eightBitValue = this.readBits(offset, 8);
                return eightBitValue >= 232 && eightBitValue < 253;
            }
        }
    }

    /**
     * Near the end, four remaining bits are enough. Otherwise at least one of the first four of
     * the seven positions must be true, which makes the 7-bit value 8 or more.
     */
    private boolean canDecodeNumeric(int offset) {
        if (offset + 7 > this.bits.m()) {
            return offset + 4 <= this.bits.m();
        } else {
            int i;
            for(i = offset; i < offset + 3; ++i) {
                if (this.bits.h(i)) {
                    return true;
                }
            }
            return this.bits.h(i);
        }
    }

    /**
     * Appends characters until the next group no longer fits alphanumeric mode. decoded.isEnd()
     * returns a finished step with the text gathered so far. Otherwise it returns an unfinished
     * step, with the cursor possibly moved past padding or a latch.
     */
    private DecodeStep decodeAlphanumericSegment() {
        while(this.canDecodeAlphanumeric(this.cursor.getPosition())) {
            DecodedChar decoded = this.decodeAlphanumeric(this.cursor.getPosition());
            this.cursor.setPosition(decoded.getConsumed());
            if (decoded.isEnd()) {
                DecodedText result = new DecodedText(this.cursor.getPosition(), this.text.toString());
                return new DecodeStep(result, true);
            }
            text.append(decoded.getChar());
        }

        // Padding uses three bits and ends the block through endBlock.
        if (this.isPadding(this.cursor.getPosition())) {
            this.cursor.advance(3);
            this.cursor.endBlock();
        } else if (this.isLatchShift5(this.cursor.getPosition())) {
            // A latch at the tail moves the cursor to bits.m() instead of five bits on, so the
            // position never passes that bound.
            if (this.cursor.getPosition() + 5 < this.bits.m()) {
                this.cursor.advance(5);
            } else {
                this.cursor.setPosition(this.bits.m());
            }

            this.cursor.switchToPunctuation();
        }

        return new DecodeStep();
    }

    /**
     * Runs the decoder for the cursor's current mode again and again. It stops when a step reports
     * done or when a pass leaves the position unchanged, and the second test is what stops an
     * endless loop on bits that match no rule.
     */
    private DecodedText decodeSegment() throws F3.g_2 {
        int lastPosition;
        boolean done;
        DecodeStep step;
        do {
            lastPosition = this.cursor.getPosition();
            if (this.cursor.isAlphanumeric()) {
                step = this.decodeAlphanumericSegment();
                done = step.isDone();
            } else if (this.cursor.isPunctuation()) {
                step = this.decodePunctuationSegment();
                done = step.isDone();
            } else {
                step = this.decodeNumericSegment();
                done = step.isDone();
            }
            // Stops once a block is done or no bits were consumed.
        } while (lastPosition != this.cursor.getPosition() && !done);

        // When the loop ends without a finished step, getText comes from an empty DecodeStep,
        // which is why decodeBlock checks for null.
        return step.getText();
    }

    /**
     * Mirrors decodeAlphanumericSegment, but its latch switches back to alphanumeric mode.
     */
    private DecodeStep decodePunctuationSegment() throws F3.g_2 {
        while(this.canDecodePunctuation(this.cursor.getPosition())) {
            DecodedChar teededChar = this.decodePunctuation(this.cursor.getPosition());
            this.cursor.setPosition(teededChar.getConsumed());
            if (teededChar.isEnd()) {
                DecodedText result = new DecodedText(this.cursor.getPosition(), this.text.toString());
                return new DecodeStep(result, true);
            }
            text.append(teededChar.getChar());
        }

        if (this.isPadding(this.cursor.getPosition())) {
            this.cursor.advance(3);
            this.cursor.endBlock();
        } else if (this.isLatchShift5(this.cursor.getPosition())) {
            if (this.cursor.getPosition() + 5 < this.bits.m()) {
                this.cursor.advance(5);
            } else {
                this.cursor.setPosition(this.bits.m());
            }

            this.cursor.switchToAlphanumeric();
        }

        return new DecodeStep();
    }

    /**
     * Decodes numeric pairs until a finished or terminator case. If no group fits, a four-position
     * latch switches to alphanumeric mode and skips four bits; without the latch, it returns an
     * unfinished step.
     */
    private DecodeStep decodeNumericSegment() throws F3.g_2 {
        do {
            if (!this.canDecodeNumeric(this.cursor.getPosition())) {
                if (this.isLatchShift4(this.cursor.getPosition())) {
                    this.cursor.switchToAlphanumeric();
                    this.cursor.advance(4);
                }

                return new DecodeStep();
            }

            DecodedNumeric numeric = this.decodeNumeric(this.cursor.getPosition());
            this.cursor.setPosition(numeric.getConsumed());
            // A finished pair ends the block. Unless it is a terminator, its remaining value is
            // carried as the remainder rather than added to the text.
            if (numeric.isFinished()) {
                DecodedText result;
                if (numeric.isTerminator()) { 
                    result = new DecodedText(this.cursor.getPosition(), this.text.toString());
                } else {
                    result = new DecodedText(this.cursor.getPosition(), this.text.toString(), numeric.getRemaining());
                }

                return new DecodeStep(result, true);
            }

            // The first digit goes in before the terminator check, so a terminated pair still
            // keeps its first half.
            this.text.append(numeric.getFirstDigits());
            if (numeric.isTerminator()) {
                DecodedText textx = new DecodedText(this.cursor.getPosition(), this.text.toString());
                return new DecodeStep(textx, true);
            }

            this.text.append(numeric.getRemaining());
        } while(true);
    }

    /**
     * Despite the parameter names, byteCompactionMode is the starting bit offset and
     * resultEncoding collects the output. Each block starts where the previous one stopped, and
     * decoding ends when a block reports the same position it started at.
     */
    String decode(StringBuilder resultEncoding, int byteCompactionMode) throws F3.g_2, F3.k_2 {
        String encoding = null;

        while(true) {
            DecodedText decodedBytes = this.decodeBlock(byteCompactionMode, encoding);
            String result = CharsetMapper.map(decodedBytes.getText());
            if(result != null) {
                resultEncoding.append(result);
            }
            // The carried remainder becomes the opening text of the next block.
            if (decodedBytes.hasRemainder()) {
                encoding = String.valueOf(decodedBytes.getRemainder());
            } else {
                encoding = null;
            }

            // No progress means nothing is left to decode, so the collected text is returned.
            if (byteCompactionMode == decodedBytes.getPosition()) {
                return resultEncoding.toString();
            }

            byteCompactionMode = decodedBytes.getPosition();
        }
    }

    /**
     * Resets the shared buffer, seeds it with lastEncoding when that is not null, and moves the
     * cursor to offset. Then one segment pass runs, and the returned DecodedText carries the final
     * cursor position.
     */
    DecodedText decodeBlock(int offset, String lastEncoding) throws F3.g_2 {
        this.text.setLength(0);
        if (lastEncoding != null) {
            this.text.append(lastEncoding);
        }

        this.cursor.setPosition(offset);
        DecodedText decoded = this.decodeSegment();
        // decoded is null when the segment pass ended without a finished step, and then the
        // plain-text form is returned.
        if (decoded != null && decoded.hasRemainder()) {
            return new DecodedText(this.cursor.getPosition(), this.text.toString(), decoded.getRemainder());
        } else {
            return new DecodedText(this.cursor.getPosition(), this.text.toString());
        }
    }

    int readBits(int bitOffset, int numBits) {
        return readBitsFrom(this.bits, bitOffset, numBits);
    }
}
