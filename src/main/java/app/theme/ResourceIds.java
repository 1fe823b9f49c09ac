/*
 * Groups styleable attribute id arrays for color state list items, font families, fonts and
 * gradient colors.
 */
package app.theme;

// Attribute id arrays used for styleable lookups.
public final class ResourceIds {
    /**
     * Every array here is sorted in ascending order, and an id's position within its array is the
     * index a styled-attribute read uses for it, so inserting or reordering entries shifts every
     * later index.
     */
    public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130903087, 2130903607};
    public static final int[] FontFamily = {2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903512,
            2130903513};
    public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903505,
            2130903514, 2130903515, 2130903516, 2130904173};
    public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] GradientColorItem = {16843173, 16844052};
}
