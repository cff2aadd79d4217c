/*
 * Holds the fixed table of Data Matrix symbol sizes and maps a decoded symbol's module dimensions
 * to one entry of it. The table is built once when the class loads. Each entry works out its total
 * codeword count in its constructor from its error-correction block layout, so a lookup does no
 * arithmetic. Callers pass height then width to forDimensions, which rejects odd sizes and then
 * scans the table for an exact match. The version it returns exposes its data-region size and
 * codeword total, and code in this package can also read the block layout through getECBlocks.
 */
package datamatrix2;

import barcode.FormatException;

/**
 * Encapsulates the symbol versions and error-correction block definitions for Data Matrix
 */
public final class DataMatrixVersion {
    /**
     * All 48 symbol versions of Data Matrix
     */
    private static final DataMatrixVersion[] VERSIONS = buildVersions();

    private final int versionNumber;
    private final int symbolWidth;
    private final int symbolHeight;
    private final int dataRegionWidth;
    private final int dataRegionHeight;
    /**
     * Error-correction layout for this size; its block groups and its per-block check count
     * together yield totalCodewords.
     */
    private final ECBlocks ecBlocks;
    /**
     * Data codewords plus error-correction codewords across every block, fixed once the
     * constructor has run.
     */
    private final int totalCodewords;

    /**
     * Takes height before width, the reverse of the field order, for the symbol and its data region
     * alike; the table relies on this, so (25, 8, 18, 6, 16) is 8 rows by 18 columns, with data
     * regions of 6 rows by 16 columns.
     */
    private DataMatrixVersion(int versionNumber,
                              int symbolHeight,
                              int symbolWidth,
                              int dataRegionHeight,
                              int dataRegionWidth,
                              ECBlocks ecBlocks) {
        this.versionNumber = versionNumber;
        this.symbolHeight = symbolHeight;
        this.symbolWidth = symbolWidth;
        this.dataRegionWidth = dataRegionWidth;
        this.dataRegionHeight = dataRegionHeight;
        this.ecBlocks = ecBlocks;

        // Calculate the total number of codewords
        int total = 0;
        // Every block in a version shares one error-correction count, so it is read once before
        // the loop over the groups.
        int ecCodewords = ecBlocks.getECCodewordsPerBlock();
        ECBlock[] ecbArray = ecBlocks.getBlocks();
        for (ECBlock ecBlock : ecbArray) {
            // Each group adds count × (data + EC) codewords. Version 1 gives 1 × (3 + 5) = 8.
            // Version 24 has two groups and gives 8 × (156 + 62) + 2 × (155 + 62) = 1744 + 434 =
            // 2178.
            total += ecBlock.getCount() * (ecBlock.getDataCodewords() + ecCodewords);
        }
        this.totalCodewords = total;
    }

    /**
     * Entries run in version-number order, with 1 to 24 square and 25 to 48 rectangular. Each row
     * passes height, width, data-region height, data-region width and then the block layout. The
     * array order is the order forDimensions scans in.
     */
    private static DataMatrixVersion[] buildVersions() {
        return new DataMatrixVersion[]{
                new DataMatrixVersion(1, 10, 10, 8, 8,
                        new ECBlocks(5, new ECBlock(1, 3))),
                new DataMatrixVersion(2, 12, 12, 10, 10,
                        new ECBlocks(7, new ECBlock(1, 5))),
                new DataMatrixVersion(3, 14, 14, 12, 12,
                        new ECBlocks(10, new ECBlock(1, 8))),
                new DataMatrixVersion(4, 16, 16, 14, 14,
                        new ECBlocks(12, new ECBlock(1, 12))),
                new DataMatrixVersion(5, 18, 18, 16, 16,
                        new ECBlocks(14, new ECBlock(1, 18))),
                new DataMatrixVersion(6, 20, 20, 18, 18,
                        new ECBlocks(18, new ECBlock(1, 22))),
                new DataMatrixVersion(7, 22, 22, 20, 20,
                        new ECBlocks(20, new ECBlock(1, 30))),
                new DataMatrixVersion(8, 24, 24, 22, 22,
                        new ECBlocks(24, new ECBlock(1, 36))),
                new DataMatrixVersion(9, 26, 26, 24, 24,
                        new ECBlocks(28, new ECBlock(1, 44))),
                new DataMatrixVersion(10, 32, 32, 14, 14,
                        new ECBlocks(36, new ECBlock(1, 62))),
                new DataMatrixVersion(11, 36, 36, 16, 16,
                        new ECBlocks(42, new ECBlock(1, 86))),
                new DataMatrixVersion(12, 40, 40, 18, 18,
                        new ECBlocks(48, new ECBlock(1, 114))),
                new DataMatrixVersion(13, 44, 44, 20, 20,
                        new ECBlocks(56, new ECBlock(1, 144))),
                new DataMatrixVersion(14, 48, 48, 22, 22,
                        new ECBlocks(68, new ECBlock(1, 174))),
                new DataMatrixVersion(15, 52, 52, 24, 24,
                        new ECBlocks(42, new ECBlock(2, 102))),
                new DataMatrixVersion(16, 64, 64, 14, 14,
                        new ECBlocks(56, new ECBlock(2, 140))),
                new DataMatrixVersion(17, 72, 72, 16, 16,
                        new ECBlocks(36, new ECBlock(4, 92))),
                new DataMatrixVersion(18, 80, 80, 18, 18,
                        new ECBlocks(48, new ECBlock(4, 114))),
                new DataMatrixVersion(19, 88, 88, 20, 20,
                        new ECBlocks(56, new ECBlock(4, 144))),
                new DataMatrixVersion(20, 96, 96, 22, 22,
                        new ECBlocks(68, new ECBlock(4, 174))),
                new DataMatrixVersion(21, 104, 104, 24, 24,
                        new ECBlocks(56, new ECBlock(6, 136))),
                new DataMatrixVersion(22, 120, 120, 18, 18,
                        new ECBlocks(68, new ECBlock(6, 175))),
                new DataMatrixVersion(23, 132, 132, 20, 20,
                        new ECBlocks(62, new ECBlock(8, 163))),
                new DataMatrixVersion(24, 144, 144, 22, 22,
                        new ECBlocks(62, new ECBlock(8, 156), new ECBlock(2, 155))),
                new DataMatrixVersion(25, 8, 18, 6, 16,
                        new ECBlocks(7, new ECBlock(1, 5))),
                new DataMatrixVersion(26, 8, 32, 6, 14,
                        new ECBlocks(11, new ECBlock(1, 10))),
                new DataMatrixVersion(27, 12, 26, 10, 24,
                        new ECBlocks(14, new ECBlock(1, 16))),
                new DataMatrixVersion(28, 12, 36, 10, 16,
                        new ECBlocks(18, new ECBlock(1, 22))),
                new DataMatrixVersion(29, 16, 36, 14, 16,
                        new ECBlocks(24, new ECBlock(1, 32))),
                new DataMatrixVersion(30, 16, 48, 14, 22,
                        new ECBlocks(28, new ECBlock(1, 49))),
                new DataMatrixVersion(31, 8, 48, 6, 22,
                        new ECBlocks(15, new ECBlock(1, 18))),
                new DataMatrixVersion(32, 8, 64, 6, 14,
                        new ECBlocks(18, new ECBlock(1, 24))),
                new DataMatrixVersion(33, 8, 80, 6, 18,
                        new ECBlocks(22, new ECBlock(1, 32))),
                new DataMatrixVersion(34, 8, 96, 6, 22,
                        new ECBlocks(28, new ECBlock(1, 38))),
                new DataMatrixVersion(35, 8, 120, 6, 18,
                        new ECBlocks(32, new ECBlock(1, 49))),
                new DataMatrixVersion(36, 8, 144, 6, 22,
                        new ECBlocks(36, new ECBlock(1, 63))),
                new DataMatrixVersion(37, 12, 64, 10, 14,
                        new ECBlocks(27, new ECBlock(1, 43))),
                new DataMatrixVersion(38, 12, 88, 10, 20,
                        new ECBlocks(36, new ECBlock(1, 64))),
                new DataMatrixVersion(39, 16, 64, 14, 14,
                        new ECBlocks(36, new ECBlock(1, 62))),
                new DataMatrixVersion(40, 20, 36, 18, 16,
                        new ECBlocks(28, new ECBlock(1, 44))),
                new DataMatrixVersion(41, 20, 44, 18, 20,
                        new ECBlocks(34, new ECBlock(1, 56))),
                new DataMatrixVersion(42, 20, 64, 18, 14,
                        new ECBlocks(42, new ECBlock(1, 84))),
                new DataMatrixVersion(43, 22, 48, 20, 22,
                        new ECBlocks(38, new ECBlock(1, 72))),
                new DataMatrixVersion(44, 24, 48, 22, 22,
                        new ECBlocks(41, new ECBlock(1, 80))),
                new DataMatrixVersion(45, 24, 64, 22, 14,
                        new ECBlocks(46, new ECBlock(1, 108))),
                new DataMatrixVersion(46, 26, 40, 24, 18,
                        new ECBlocks(38, new ECBlock(1, 70))),
                new DataMatrixVersion(47, 26, 48, 24, 22,
                        new ECBlocks(42, new ECBlock(1, 90))),
                new DataMatrixVersion(48, 26, 64, 24, 14,
                        new ECBlocks(50, new ECBlock(1, 118))),
        };
    }

    /**
     * @param symbolHeight rows of data modules in the symbol
     * @param symbolWidth columns of data modules in the symbol
     * @return DataMatrixVersion for a Data Matrix symbol of that dimension
     * @throws FormatException if the dimensions are not valid for a Data Matrix symbol
     */
    public static DataMatrixVersion forDimensions(int symbolHeight, int symbolWidth) throws FormatException {
        // Every height and width in the table is even, so an odd value is rejected at once without
        // scanning.
        if ((symbolHeight & 0x01) != 0 || (symbolWidth & 0x01) != 0) {
            throw FormatException.getFormatInstance();
        }

        // Linear scan that returns the first entry matching both height and width in that order.
        // So 8 by 18 finds version 25, while 18 by 8 matches nothing and falls through to the
        // throw.
        for (DataMatrixVersion version : VERSIONS) {
            if (version.symbolHeight == symbolHeight && version.symbolWidth == symbolWidth) {
                return version;
            }
        }

        // Reached for even sizes that are absent from the table, such as 28 by 28.
        throw FormatException.getFormatInstance();
    }

    public int getDataRegionHeight() {
        return this.dataRegionHeight;
    }

    public int getDataRegionWidth() {
        return this.dataRegionWidth;
    }

    /**
     * Package-private, and it returns the stored block layout object itself rather than a copy.
     */
    ECBlocks getECBlocks() {
        return this.ecBlocks;
    }

    public int getSymbolWidth() {
        return this.symbolWidth;
    }

    public int getSymbolHeight() {
        return this.symbolHeight;
    }

    /**
     * Precomputed in the constructor, so this is a plain field read.
     */
    public int getTotalCodewords() {
        return this.totalCodewords;
    }

    public int getVersionNumber() {
        return this.versionNumber;
    }

    @Override
    public String toString() {
        // Gives only the number, for example "25", with no dimensions.
        return String.valueOf(this.versionNumber);
    }

    /**
     * One group of identically sized blocks: count blocks, each holding dataCodewords data
     * codewords. The number of error-correction codewords per block comes from the enclosing
     * ECBlocks, not from here.
     */
    static final class ECBlock {
        private final int count;
        private final int dataCodewords;

        private ECBlock(int count, int dataCodewords) {
            this.count = count;
            this.dataCodewords = dataCodewords;
        }

        int getCount() {
            return this.count;
        }

        int getDataCodewords() {
            return this.dataCodewords;
        }
    }

    /**
     * Pairs one error-correction count, applied to every block, with one or two block groups. In
     * the table only version 24 uses two groups: 8 blocks of 156 data codewords and 2 blocks of
     * 155.
     */
    static final class ECBlocks {
        private final int ecCodewordsPerBlock;
        private final ECBlock[] blocks;

        private ECBlocks(int ecCodewordsPerBlock, ECBlock ecBlocks) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            blocks = new ECBlock[]{ecBlocks};
        }

        /**
         * Keeps the two groups in the order given. The total computed in the outer constructor
         * sums over the groups, so that total does not depend on their order.
         */
        private ECBlocks(int ecCodewordsPerBlock, ECBlock ecBlocks1, ECBlock ecBlocks2) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            blocks = new ECBlock[]{ecBlocks1, ecBlocks2};
        }

        /**
         * Returns the internal array itself, so every caller holding this version sees the same
         * array.
         */
        ECBlock[] getBlocks() {
            return this.blocks;
        }

        int getECCodewordsPerBlock() {
            return this.ecCodewordsPerBlock;
        }
    }
}
