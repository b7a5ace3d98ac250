/*
 * Pairs int arrays of attribute ids, each in a fixed order, with int constants that give positions
 * inside those arrays. No code here links a position constant to a particular array, so a slot
 * value stays correct only while the array it was written for keeps its order and length. The
 * arrays are created when the class is initialized. The position constants are compile-time
 * constants, so javac copies their values into any class that reads them. Many arrays share ids,
 * usually at different positions, so a position found in one array cannot be reused for another.
 */
package app.resources;

/**
 * Styleable attribute id arrays and the index of each attribute within its array.
 */
public final class StyleableIndexes {
    /**
     * Holds 29 ids, so valid positions are 0 through 28; using a slot of 29 or more with it throws
     * ArrayIndexOutOfBoundsException. final fixes only the reference: the elements can still be
     * written, and because every reader sees this one shared array, such a write would change
     * lookups everywhere. attrSetE repeats five of these ids at other positions; for example,
     * 2130969072 is at position 13 here but at position 3 there.
     */
    public static final int[] attrSetA = new int[]{2130968652, 2130968659, 2130968660, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968892, 2130968916, 2130968917, 2130968964, 2130969072, 2130969079, 2130969091, 2130969092, 2130969095, 2130969113, 2130969132, 2130969268, 2130969380, 2130969476, 2130969485, 2130969486, 2130969628, 2130969632, 2130969743, 2130969755};
    /**
     * Holds 21 ids, positions 0 to 20: the six smaller ids come first, and the rest follow in
     * ascending order. The pair 2130969562 and 2130969565 sits at positions 17 and 18 here, while
     * attrSetI3 holds exactly that pair at positions 0 and 1. The same id therefore needs a
     * different slot in each array.
     */
    public static final int[] attrSetA2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968661, 2130968662, 2130968865, 2130968964, 2130969095, 2130969097, 2130969098, 2130969099, 2130969101, 2130969102, 2130969524, 2130969562, 2130969565, 2130969624, 2130969625};
    /**
     * Holds nine ids, positions 0 to 8. Positions 1 to 6 hold the consecutive ids 16843052 through
     * 16843057, so within that range position p holds 16843051 + p.
     */
    public static final int[] attrSetA3 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969481, 2130969626};
    /**
     * Single-element array, so only position 0 is valid. Its one id is also the middle entry of
     * attrSetC1, where it sits at position 1.
     */
    public static final int[] attrSetA4 = new int[]{2130969295};
    /**
     * Holds three ids, positions 0 to 2. Its first id, 16842804, also opens attrSetB0, attrSetF7,
     * attrSetP3, attrSetR and attrSetS, so that id is at position 0 in all six arrays.
     */
    public static final int[] attrSetA7 = new int[]{16842804, 2130968976, 2130968977};
    /**
     * Holds one id, which is also the first element of attrSetP1 and of attrSetT1Cap, so 16842931
     * is at position 0 in all three arrays.
     */
    public static final int[] attrSetB = new int[]{16842931};
    /**
     * Holds 42 ids, positions 0 to 41. The ids from 2130968754 to 2130968780 are not consecutive
     * (2130968756, 2130968757 and 2130968760, among others, are absent), so a position cannot be
     * worked out from an id by subtraction. For example, 2130968761 is at position 11, not 14.
     */
    public static final int[] attrSetB0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968754, 2130968755, 2130968758, 2130968759, 2130968761, 2130968762, 2130968763, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968776, 2130968777, 2130968778, 2130968780, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968978, 2130969078, 2130969096, 2130969100, 2130969524, 2130969562, 2130969565, 2130969572, 2130969705, 2130969714};
    /**
     * Holds six consecutive ids, so position p holds 2130969328 + p; position 5 holds 2130969333.
     */
    public static final int[] attrSetB3 = new int[]{2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333};
    /**
     * Holds one id; 16843071 also appears at position 0 of attrSetCapZ and at position 3 of
     * attrSetF7.
     */
    public static final int[] attrSetC = new int[]{16843071};
    public static final int[] attrSetC1 = new int[]{2130968793, 2130969295, 2130969560};
    /**
     * Holds seven consecutive ids, so position p holds 2130969039 + p for p from 0 to 6.
     */
    public static final int[] attrSetC1Cap = new int[]{2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045};
    /**
     * Has the same two ids in the same order as attrSetF3 but is a separate array object. ==
     * between the two is false while Arrays.equals is true, and a write into one leaves the other
     * unchanged.
     */
    public static final int[] attrSetC3 = new int[]{2130968717, 2130969807};
    /**
     * Holds ten ids, positions 0 to 9. Its first two ids, 2130968630 and 2130968631, also sit at
     * positions 27 and 28 of attrSetK1.
     */
    public static final int[] attrSetC3Cap = new int[]{2130968630, 2130968631, 2130968930, 2130969360, 2130969362, 2130969418, 2130969498, 2130969499, 2130969500, 2130969780};
    public static final int[] attrSetC4 = new int[]{2130969321, 2130969809};
    public static final int[] attrSetCapC = new int[]{16843065, 2130969077, 2130969114, 2130969320, 2130969568, 2130969570, 2130969770, 2130969773, 2130969775};
    /**
     * Holds 11 ids, positions 0 to 10. 2130969402, 2130969404 and 2130969405 fill positions 8 to
     * 10 here, positions 0 to 2 of attrSetL1Cap, and positions 12 to 14 of attrSetCapG.
     */
    public static final int[] attrSetCapD = new int[]{2130968661, 2130968964, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969080, 2130969402, 2130969404, 2130969405};
    public static final int[] attrSetCapE = new int[]{2130969127};
    /**
     * Holds 18 ids, positions 0 to 17. Positions 3 to 7 are the consecutive ids 2130968673 to
     * 2130968677. 2130968678 is absent, so 2130968679 follows at position 8. That absent id is the
     * single entry of attrSetG4.
     */
    public static final int[] attrSetCapG = new int[]{16843039, 16843840, 2130968661, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968679, 2130968680, 2130968681, 2130969063, 2130969402, 2130969404, 2130969405, 2130969408, 2130969562, 2130969565};
    public static final int[] attrSetCapY = new int[]{2130968625};
    /**
     * Holds 13 ids, positions 0 to 12. Its last five ids are a subset of the unbroken run
     * 2130968847 to 2130968853 in attrSetU4, which also has 2130968849 and 2130968852. So
     * 2130968850 is at position 10 here but at position 3 there.
     */
    public static final int[] attrSetCapZ = new int[]{16843071, 16843072, 2130968727, 2130968728, 2130968729, 2130968731, 2130968732, 2130968733, 2130968847, 2130968848, 2130968850, 2130968851, 2130968853};
    /**
     * Zero-length array: any index throws ArrayIndexOutOfBoundsException and a loop over it runs
     * no times, so no position constant can be applied to it.
     */
    public static final int[] attrSetD = new int[0];
    public static final int[] attrSetD1Cap = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969037, 2130969046, 2130969047, 2130969048, 2130969787};
    public static final int[] attrSetD3 = new int[]{2130969391, 2130969394};
    public static final int[] attrSetD4 = new int[]{2130969401, 2130969407};
    public static final int[] attrSetE = new int[]{2130968652, 2130968659, 2130968803, 2130969072, 2130969632, 2130969755};
    public static final int[] attrSetE1Cap = new int[]{16843017, 16843264, 2130969050};
    public static final int[] attrSetE3 = new int[]{2130968635, 2130968880, 2130969166, 2130969338, 2130969361, 2130969573};
    /**
     * Holds 12 ids, positions 0 to 11. Positions 3 to 7 are the consecutive ids 2130969008 to
     * 2130969012, then 2130969168 follows at position 8.
     */
    public static final int[] attrSetE4 = new int[]{16842948, 16842987, 16842993, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969168, 2130969520, 2130969586, 2130969605};
    /**
     * Holds 22 ids, positions 0 to 21. 2130969725 to 2130969729 occupy positions 9 to 13, and
     * 2130969730 to 2130969732 are not in the array, so 2130969733 to 2130969735 take positions 14
     * to 16.
     */
    public static final int[] attrSetE4Cap = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969069, 2130969070, 2130969152, 2130969153, 2130969725, 2130969726, 2130969727, 2130969728, 2130969729, 2130969733, 2130969734, 2130969735, 2130969739, 2130969770, 2130969771, 2130969772, 2130969774};
    /**
     * Holds 30 ids, positions 0 to 29. The run 2130968841 to 2130968846 fills positions 5 to 10
     * here but positions 3 to 8 in attrSetA. The last eight ids, 2130969747 to 2130969754, are
     * consecutive at positions 22 to 29.
     */
    public static final int[] attrSetE7 = new int[]{16842927, 16843072, 2130968712, 2130968804, 2130968805, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130969268, 2130969269, 2130969302, 2130969315, 2130969377, 2130969378, 2130969476, 2130969628, 2130969630, 2130969631, 2130969743, 2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754};
    public static final int[] attrSetF = new int[]{2130968988, 2130969119};
    public static final int[] attrSetF3 = new int[]{2130968717, 2130969807};
    public static final int[] attrSetF3Cap = new int[]{2130968903, 2130969167};
    public static final int[] attrSetF4 = new int[]{2130969120};
    public static final int[] attrSetF4Cap = new int[]{2130969582, 2130969583, 2130969584};
    public static final int[] attrSetF7 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968661};
    public static final int[] attrSetG = new int[]{16842994, 2130968713, 2130968714, 2130969257, 2130969258, 2130969367, 2130969575, 2130969577};
    /**
     * Holds 20 ids, positions 0 to 19. Positions 3 to 9 are 2130968991 through 2130968997 in
     * sequence. 2130968998 and 2130968999 are not included, so 2130969000 lands at position 10.
     */
    public static final int[] attrSetG1 = new int[]{2130968807, 2130968808, 2130968854, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130969000, 2130969049, 2130969306, 2130969544, 2130969546, 2130969621, 2130969743, 2130969745, 2130969746, 2130969756};
    public static final int[] attrSetG3 = new int[]{2130969672, 2130969673, 2130969674};
    public static final int[] attrSetG4 = new int[]{2130968678};
    public static final int[] attrSetG4Cap = new int[]{16843039, 2130968615, 2130968633, 2130968658, 2130968661, 2130968662, 2130968964, 2130969301};
    /**
     * Holds 12 ids, positions 0 to 11. Its first 11 ids also open attrSetM1Cap, but one place
     * later there, because that array starts with 16843551; 16843552 is position 0 here and
     * position 1 there.
     */
    public static final int[] attrSetG7 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969778};
    /**
     * Same six ids in the same order as attrSetR4, stored as a distinct array object.
     */
    public static final int[] attrSetH = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] attrSetH1 = new int[]{2130969173, 2130969174};
    /**
     * Holds ten ids, positions 0 to 9. Its first four ids, 16843191 to 16843194 at positions 0 to
     * 3, sit at positions 1 to 4 of attrSetA2.
     */
    public static final int[] attrSetH2 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969125, 2130969134, 2130969135, 2130969142, 2130969143, 2130969147};
    public static final int[] attrSetH3 = new int[]{2130968661, 2130968964, 2130969124, 2130969129, 2130969130, 2130969133, 2130969145, 2130969146, 2130969147, 2130969160, 2130969315};
    public static final int[] attrSetH7 = new int[]{16842960, 2130968651, 2130968834, 2130968835, 2130968960, 2130969167, 2130969358, 2130969418, 2130969606, 2130969779, 2130969781};
    public static final int[] attrSetI = new int[]{16842960, 16843161};
    /**
     * Holds five ids, positions 0 to 4. Its first id, 16843173, is also the first of attrSetJ1Cap.
     * Its second, 16843551, is at position 0 of attrSetM1Cap, attrSetN1Cap and attrSetP1Cap.
     */
    public static final int[] attrSetI1 = new int[]{16843173, 16843551, 16844359, 2130968626, 2130969151};
    /**
     * Holds 12 ids, positions 0 to 11. The last four are the consecutive ids 16844048 to 16844051
     * at positions 8 to 11.
     */
    public static final int[] attrSetI1Cap = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] attrSetI3 = new int[]{2130969562, 2130969565};
    public static final int[] attrSetI4 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968796, 2130968832, 2130968904, 2130969065, 2130969103, 2130969165, 2130969501, 2130969502, 2130969547, 2130969548, 2130969627, 2130969636, 2130969818};
    public static final int[] attrSetI7 = new int[]{2130968838, 2130969515, 2130969516, 2130969517, 2130969518};
    public static final int[] attrSetJ = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] attrSetJ1 = new int[]{16843015, 2130968711, 2130968717, 2130968718};
    public static final int[] attrSetJ1Cap = new int[]{16843173, 16844052};
    /**
     * Holds ten ids in two consecutive runs of five, 2130968860 to 2130968864 and 2130968868 to
     * 2130968872. Position 5 therefore holds 2130968868, not 2130968865.
     */
    public static final int[] attrSetJ4 = new int[]{2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872};
    public static final int[] attrSetJ7 = new int[]{16842752, 16842970, 2130969403, 2130969406, 2130969722};
    public static final int[] attrSetK = new int[]{16842964, 16843919, 16844096, 2130968964, 2130968989, 2130969247, 2130969248, 2130969620};
    /**
     * Holds a long list. Inside it, 2130969175 through 2130969220 form one unbroken run, so within
     * that run an id's position is the run's start position plus (id − 2130969175). attrSetL1
     * carries the same unbroken run. attrSetN1 lacks 2130969193 and 2130969216, and attrSetR1Cap
     * lacks 2130969209, so their positions drift after those gaps.
     */
    public static final int[] attrSetK1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968630, 2130968631, 2130968667, 2130968668, 2130968669, 2130968746, 2130968836, 2130968837, 2130968930, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969238, 2130969243, 2130969361, 2130969362, 2130969418, 2130969458, 2130969468, 2130969498, 2130969499, 2130969500, 2130969778, 2130969780, 2130969782, 2130969817};
    public static final int[] attrSetK1Cap = new int[]{2130968628, 2130968682, 2130968705, 2130968855, 2130968879, 2130969107, 2130969108, 2130969109, 2130969110, 2130969400, 2130969526, 2130969527, 2130969529, 2130969819};
    public static final int[] attrSetK7 = new int[]{16842964, 2130968661, 2130968662};
    public static final int[] attrSetL = new int[]{2130969614, 2130969615, 2130969617, 2130969618};
    /**
     * Like attrSetK1 it carries the run 2130969175 to 2130969220. It opens with a different set of
     * smaller ids (16842965 to 16842969 among them), so matching ids sit at other positions than
     * in attrSetK1.
     */
    public static final int[] attrSetL1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968667, 2130968668, 2130968669, 2130968746, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968833, 2130968836, 2130968837, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969166, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969238, 2130969239, 2130969243};
    public static final int[] attrSetL1Cap = new int[]{2130969402, 2130969404, 2130969405, 2130969408};
    /**
     * Differs from attrSetP3 only in its first id. 16844159 and 2130969250 are at positions 1 and
     * 2 in both arrays.
     */
    public static final int[] attrSetL3 = new int[]{16843958, 16844159, 2130969250};
    public static final int[] attrSetL7 = new int[]{16842948};
    public static final int[] attrSetM = new int[]{2130969241, 2130969242};
    public static final int[] attrSetM1 = new int[]{2130968839, 2130969463};
    public static final int[] attrSetM1Cap = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968885, 2130969059, 2130969361, 2130969363, 2130969778, 2130969780, 2130969782};
    public static final int[] attrSetM5 = new int[]{2130969707};
    public static final int[] attrSetM7 = new int[]{16842960, 16842994, 16842995};
    public static final int[] attrSetN1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968576, 2130968630, 2130968631, 2130968667, 2130968668, 2130968669, 2130968746, 2130968836, 2130968837, 2130968909, 2130968930, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969217, 2130969218, 2130969219, 2130969220, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969238, 2130969243, 2130969361, 2130969362, 2130969418, 2130969458, 2130969468, 2130969500, 2130969780, 2130969782};
    /**
     * Shares its first 16 ids, in order, with attrSetP1Cap; the two differ only at the end. This
     * array ends with 2130969821 to 2130969825 and that one with 2130969820 to 2130969824, so
     * 2130969821 is at position 16 here and at position 17 there. Unlike attrSetM1Cap, it skips
     * 16843552 and 16843553.
     */
    public static final int[] attrSetN1Cap = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968885, 2130969059, 2130969361, 2130969363, 2130969780, 2130969782, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825};
    public static final int[] attrSetO1 = new int[]{2130969150, 2130969619};
    public static final int[] attrSetO1Cap = new int[]{2130968885, 2130968930, 2130969059, 2130969148, 2130969363, 2130969418, 2130969423, 2130969424, 2130969425, 2130969426, 2130969580, 2130969780};
    /**
     * Holds 65 ids, positions 0 to 64. Several short consecutive runs are separated by gaps, for
     * example 2130968694 to 2130968704 at positions 5 to 15, followed by 2130968873 at 16.
     */
    public static final int[] attrSetO5 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968990, 2130969073, 2130969074, 2130969075, 2130969076, 2130969081, 2130969082, 2130969083, 2130969084, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969460, 2130969461, 2130969462, 2130969478, 2130969479, 2130969480, 2130969562, 2130969565, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969633, 2130969634, 2130969635};
    public static final int[] attrSetP = new int[]{16843033, 2130969604, 2130969741, 2130969742};
    public static final int[] attrSetP1 = new int[]{16842931, 2130969170, 2130969171, 2130969172, 2130969221, 2130969231, 2130969237};
    public static final int[] attrSetP1Cap = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968885, 2130969059, 2130969361, 2130969363, 2130969780, 2130969782, 2130969820, 2130969821, 2130969822, 2130969823, 2130969824};
    public static final int[] attrSetP3 = new int[]{16842804, 16844159, 2130969250};
    public static final int[] attrSetP4 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969476};
    public static final int[] attrSetQ = new int[]{16843074, 2130969736, 2130969737, 2130969738};
    public static final int[] attrSetQ0 = new int[]{2130968752, 2130968772, 2130968773, 2130968774, 2130969559, 2130969578, 2130969579};
    /**
     * Holds 11 ids, positions 0 to 10. Positions 1 to 6 are 2130968886 to 2130968891. 2130968892
     * is not here (it is at position 9 of attrSetA), so 2130968893 sits at position 7.
     */
    public static final int[] attrSetQ1 = new int[]{2130968641, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130968893, 2130968894, 2130968895, 2130969317};
    public static final int[] attrSetQ1Cap = new int[]{2130969059, 2130969363, 2130969364, 2130969365, 2130969390, 2130969392, 2130969393, 2130969784, 2130969785, 2130969786, 2130969814, 2130969815, 2130969816};
    public static final int[] attrSetQ4 = new int[]{16842960, 2130968838};
    public static final int[] attrSetR = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] attrSetR1 = new int[]{2130968638, 2130968639, 2130968666, 2130968810, 2130968935, 2130969062, 2130969587, 2130969724};
    /**
     * Holds 75 ids, positions 0 to 74. Within 2130969175 to 2130969230 both 2130969209 and
     * 2130969221 are absent, so 2130969210 is at position 49, directly after 2130969208 at 48.
     */
    public static final int[] attrSetR1Cap = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968667, 2130968668, 2130968669, 2130968746, 2130968836, 2130968837, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969238, 2130969243, 2130969304, 2130969308, 2130969319, 2130969323};
    public static final int[] attrSetR4 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * Holds 22 ids, positions 0 to 21. 2130969038, 2130969047, 2130969675 and 2130969709 are also
     * the last four ids of attrSetY5. Here 2130969163 and 2130969250 sit between them, so their
     * positions differ from one array to the other.
     */
    public static final int[] attrSetS = new int[]{16842804, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130968931, 2130968932, 2130968933, 2130968934, 2130968936, 2130968937, 2130968938, 2130968939, 2130968967, 2130969016, 2130969038, 2130969047, 2130969163, 2130969250, 2130969675, 2130969709};
    public static final int[] attrSetS1 = new int[]{2130968806, 2130968964, 2130968998, 2130969078, 2130969572, 2130969576};
    public static final int[] attrSetS1Cap = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968917, 2130968919, 2130969314, 2130969571};
    public static final int[] attrSetS2 = new int[]{16843237, 2130968730, 2130968754, 2130968756, 2130968757, 2130968758, 2130969524, 2130969562, 2130969565, 2130969616, 2130969624, 2130969625};
    public static final int[] attrSetS4 = new int[]{16843161};
    /**
     * The first two positions hold smaller ids. 2130968581 to 2130968593 then fill positions 2 to
     * 14, and 2130968594 is absent, so 2130968595 sits at position 15.
     */
    public static final int[] attrSetT = new int[]{16842839, 16842926, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968618, 2130968621, 2130968622, 2130968623, 2130968624, 2130968645, 2130968686, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968715, 2130968716, 2130968750, 2130968760, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968824, 2130968825, 2130968831, 2130968856, 2130968912, 2130968913, 2130968914, 2130968918, 2130968920, 2130968942, 2130968943, 2130968961, 2130968962, 2130968963, 2130969091, 2130969106, 2130969253, 2130969254, 2130969255, 2130969256, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969410, 2130969411, 2130969412, 2130969475, 2130969477, 2130969505, 2130969507, 2130969508, 2130969509, 2130969549, 2130969552, 2130969554, 2130969555, 2130969588, 2130969589, 2130969640, 2130969686, 2130969688, 2130969689, 2130969690, 2130969692, 2130969693, 2130969694, 2130969695, 2130969703, 2130969704, 2130969757, 2130969758, 2130969759, 2130969760, 2130969812, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884};
    public static final int[] attrSetT1 = new int[]{2130968671, 2130968672};
    public static final int[] attrSetT1Cap = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] attrSetT3 = new int[]{2130968794, 2130969149};
    public static final int[] attrSetT3Cap = new int[]{2130969071, 2130969316};
    public static final int[] attrSetT4 = new int[]{2130968905};
    public static final int[] attrSetU = new int[]{2130968653, 2130968663, 2130968665, 2130969093, 2130969303, 2130969388, 2130969811};
    public static final int[] attrSetU1Cap = new int[]{2130969112, 2130969116};
    /**
     * 2130969559 is at position 1 here and at position 4 in attrSetQ0. 2130969579 is at 2 and 6
     * respectively.
     */
    public static final int[] attrSetU2 = new int[]{2130968751, 2130969559, 2130969579};
    public static final int[] attrSetU3 = new int[]{2130969379, 2130969629, 2130969744};
    public static final int[] attrSetU3Cap = new int[]{16842964, 16842973, 16843039, 2130968964, 2130969071, 2130969124, 2130969126, 2130969128, 2130969129, 2130969130, 2130969131, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969144, 2130969147, 2130969315, 2130969562, 2130969565};
    /**
     * Holds 11 ids, positions 0 to 10. The unbroken run 2130968847 to 2130968853 fills positions 0
     * to 6, so position p there holds 2130968847 + p.
     */
    public static final int[] attrSetU4 = new int[]{2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130969562, 2130969565, 2130969624, 2130969625};
    public static final int[] attrSetU4Cap = new int[]{16843044, 16843045, 16843074, 2130969574, 2130969597, 2130969638, 2130969639, 2130969641, 2130969730, 2130969731, 2130969732, 2130969769, 2130969776, 2130969777};
    public static final int[] attrSetV1Cap = new int[]{16843436, 16843437};
    public static final int[] attrSetV3 = new int[]{2130968791, 2130969670};
    public static final int[] attrSetV4 = new int[]{2130969807};
    public static final int[] attrSetW1 = new int[]{16842766, 2130968661, 2130968662, 2130968685, 2130968964, 2130968978, 2130969006, 2130969007, 2130969078, 2130969094, 2130969305, 2130969482, 2130969524, 2130969562, 2130969565, 2130969572, 2130969806};
    public static final int[] attrSetW1Cap = new int[]{2130968654, 2130968655, 2130968656, 2130968657};
    /**
     * Holds 19 ids, positions 0 to 18. 2130969598 to 2130969602 fill positions 11 to 15, and
     * 2130969766 to 2130969768 fill positions 16 to 18.
     */
    public static final int[] attrSetW3 = new int[]{2130968644, 2130968927, 2130968928, 2130968929, 2130969249, 2130969300, 2130969307, 2130969366, 2130969383, 2130969396, 2130969525, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969766, 2130969767, 2130969768};
    public static final int[] attrSetW4 = new int[]{16842754, 16842994, 16843087};
    public static final int[] attrSetX1 = new int[]{2130968671};
    public static final int[] attrSetX1Cap = new int[]{2130969272, 2130969273, 2130969274, 2130969275, 2130969276};
    public static final int[] attrSetX3 = new int[]{16843126, 16843465, 2130969399};
    /**
     * Holds 26 ids, positions 0 to 25. 2130969642 to 2130969664 fill positions 0 to 22, and
     * 2130969665 is absent, so 2130969666 to 2130969668 take positions 23 to 25.
     */
    public static final int[] attrSetX4 = new int[]{2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 2130969663, 2130969664, 2130969666, 2130969667, 2130969668};
    public static final int[] attrSetY0 = new int[]{2130969115, 2130969117, 2130969118};
    public static final int[] attrSetY1Cap = new int[]{16843296};
    public static final int[] attrSetY2 = new int[]{16843277, 2130968898, 2130968899, 2130968900, 2130968901, 2130969385, 2130969506, 2130969895, 2130969896, 2130969897};
    public static final int[] attrSetY3 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] attrSetY3Cap = new int[]{2130969613};
    /**
     * Holds 16 ids, positions 0 to 15. Its last four ids also appear in attrSetS; here they sit at
     * positions 12 to 15.
     */
    public static final int[] attrSetY5 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969038, 2130969047, 2130969675, 2130969709};
    public static final int[] attrSetZ0 = new int[]{2130968792, 2130968795};
    public static final int[] attrSetZ1 = new int[]{2130969141, 2130969251};
    /**
     * Holds 23 ids, positions 0 to 22. 16843230 and 16843231 are followed by 16843233, so 16843232
     * (present in attrSetY3) has no position here.
     */
    public static final int[] attrSetZ3 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968594, 2130968614, 2130968616, 2130968627, 2130968840, 2130969101, 2130969102, 2130969389, 2130969569, 2130969762};
    /**
     * Holds five ids, positions 0 to 4. 16842972, 16843551, 2130969209, 2130969361 and 2130969817
     * each also appear in attrSetK1.
     */
    public static final int[] attrSetZ3Cap = new int[]{16842972, 16843551, 2130969209, 2130969361, 2130969817};
    /**
     * Position constants start here. Each is a literal int constant, so a class that reads one
     * stores the value itself. Changing a value here without recompiling those classes leaves them
     * with the old position, and reading one does not run this class's static initializer, while
     * reading an attrSet array does.
     */
    public static final int slotA = 5;
    /**
     * Among names ending in 0, the largest value is slotP0 = 41, so whatever array it is applied
     * to must hold at least 42 ids. slotA0 to slotM0 step by one from 25 to 37, then slotN0 is 39.
     */
    public static final int slotA0 = 25;
    public static final int slotA1 = 0;
    public static final int slotA2 = 2;
    public static final int slotA4 = 5;
    public static final int slotA5 = 1;
    /**
     * Names ending in 6 run one apart from slotLowerA6 = 11 to slotLowerZ6 = 36 and on from slotA6
     * = 37 to slotR6 = 54. slotS6 then jumps to 57, so none of them gives 55 or 56. slotZ6 = 64
     * needs an array of at least 65 ids.
     */
    public static final int slotA6 = 37;
    public static final int slotB = 6;
    public static final int slotB0 = 26;
    public static final int slotB1 = 1;
    public static final int slotB2 = 3;
    public static final int slotB4 = 6;
    public static final int slotB5 = 2;
    public static final int slotB6 = 38;
    public static final int slotC0 = 27;
    public static final int slotC2 = 4;
    public static final int slotC4 = 9;
    public static final int slotC5 = 3;
    public static final int slotC6 = 39;
    public static final int slotD0 = 28;
    public static final int slotD2 = 6;
    public static final int slotD4 = 10;
    public static final int slotD5 = 4;
    public static final int slotD6 = 40;
    public static final int slotE0 = 29;
    public static final int slotE2 = 7;
    public static final int slotE5 = 5;
    public static final int slotE6 = 41;
    /**
     * slotF and slotH are both 0, and slotA and slotM are both 5. Equal values mean nothing on
     * their own, because what a position selects depends only on the array it is applied to.
     */
    public static final int slotF = 0;
    public static final int slotF0 = 30;
    public static final int slotF1 = 0;
    public static final int slotF2 = 8;
    public static final int slotF5 = 6;
    public static final int slotF6 = 42;
    public static final int slotG0 = 31;
    public static final int slotG1 = 1;
    public static final int slotG2 = 9;
    public static final int slotG5 = 7;
    public static final int slotG6 = 43;
    /**
     * slotH through slotX rise one apart from 0 to 16, so an array read with slotX needs at least
     * 17 ids.
     */
    public static final int slotH = 0;
    public static final int slotH0 = 32;
    public static final int slotH1 = 2;
    public static final int slotH4 = 0;
    public static final int slotH5 = 8;
    public static final int slotH6 = 44;
    public static final int slotI = 1;
    public static final int slotI0 = 33;
    public static final int slotI2 = 0;
    /**
     * slotI3 through slotS3 rise one apart from 0 to 10, which needs at least 11 ids.
     */
    public static final int slotI3 = 0;
    /**
     * slotH4 through slotO4 run from 0 to 7. slotA4 to slotD4 take 5, 6, 9 and 10 instead, so the
     * largest value among names ending in 4 needs at least 11 ids.
     */
    public static final int slotI4 = 1;
    public static final int slotI5 = 9;
    public static final int slotI6 = 45;
    public static final int slotJ = 2;
    public static final int slotJ0 = 34;
    public static final int slotJ2 = 1;
    public static final int slotJ3 = 1;
    public static final int slotJ4 = 2;
    public static final int slotJ5 = 10;
    public static final int slotJ6 = 46;
    public static final int slotK = 3;
    public static final int slotK0 = 35;
    public static final int slotK2 = 2;
    public static final int slotK3 = 2;
    public static final int slotK4 = 3;
    /**
     * The step among these names ending in 5 widens: slotJ5 is 10, slotK5 is 12 and slotL5 is 14,
     * so positions 11 and 13 are not given by them.
     */
    public static final int slotK5 = 12;
    public static final int slotK6 = 47;
    public static final int slotL = 4;
    public static final int slotL0 = 36;
    public static final int slotL2 = 3;
    public static final int slotL3 = 3;
    public static final int slotL4 = 4;
    public static final int slotL5 = 14;
    public static final int slotL6 = 48;
    public static final int slotM = 5;
    public static final int slotM0 = 37;
    public static final int slotM2 = 4;
    public static final int slotM3 = 4;
    public static final int slotM4 = 5;
    public static final int slotM6 = 49;
    public static final int slotN = 6;
    public static final int slotN0 = 39;
    public static final int slotN2 = 5;
    public static final int slotN3 = 5;
    public static final int slotN4 = 6;
    public static final int slotN5 = 0;
    public static final int slotN6 = 50;
    public static final int slotO = 7;
    public static final int slotO0 = 40;
    public static final int slotO2 = 6;
    public static final int slotO3 = 6;
    public static final int slotO4 = 7;
    public static final int slotO6 = 51;
    public static final int slotP = 8;
    public static final int slotP0 = 41;
    public static final int slotP2 = 7;
    public static final int slotP3 = 7;
    /**
     * slotP5 through slotZ5 restart at 0 and rise to 10, independent of slotA5 to slotL5 above.
     */
    public static final int slotP5 = 0;
    public static final int slotP6 = 52;
    public static final int slotQ = 9;
    public static final int slotQ2 = 8;
    public static final int slotQ3 = 8;
    public static final int slotQ5 = 1;
    public static final int slotQ6 = 53;
    public static final int slotR = 10;
    /**
     * slotR0 through slotX0 restart at 0 and rise to 6.
     */
    public static final int slotR0 = 0;
    public static final int slotR2 = 9;
    public static final int slotR3 = 9;
    public static final int slotR5 = 2;
    public static final int slotR6 = 54;
    public static final int slotS = 11;
    public static final int slotS0 = 1;
    public static final int slotS3 = 10;
    public static final int slotS5 = 3;
    public static final int slotS6 = 57;
    public static final int slotT = 12;
    public static final int slotT0 = 2;
    /**
     * slotT2 through slotZ2 restart at 0 and rise to 6. Among slotA2 to slotG2, the value 5 is
     * skipped between slotC2 = 4 and slotD2 = 6.
     */
    public static final int slotT2 = 0;
    public static final int slotT5 = 4;
    public static final int slotT6 = 58;
    public static final int slotU = 13;
    public static final int slotU0 = 3;
    public static final int slotU2 = 1;
    public static final int slotU5 = 5;
    public static final int slotU6 = 59;
    public static final int slotV = 14;
    public static final int slotV0 = 4;
    public static final int slotV2 = 2;
    public static final int slotV5 = 6;
    public static final int slotV6 = 60;
    public static final int slotW = 15;
    public static final int slotW0 = 5;
    public static final int slotW2 = 3;
    public static final int slotW5 = 7;
    public static final int slotW6 = 61;
    public static final int slotX = 16;
    public static final int slotX0 = 6;
    public static final int slotX2 = 4;
    public static final int slotX5 = 8;
    public static final int slotX6 = 62;
    public static final int slotY2 = 5;
    public static final int slotY4 = 0;
    public static final int slotY5 = 9;
    public static final int slotY6 = 63;
    public static final int slotZ1 = 0;
    public static final int slotZ2 = 6;
    public static final int slotZ4 = 1;
    public static final int slotZ5 = 10;
    public static final int slotZ6 = 64;
    /**
     * slotLowerA0 and slotLowerE0 both hold 3. slotLowerF0 to slotLowerZ0 then rise one apart from
     * 4 to 24.
     */
    public static final int slotLowerA0 = 3;
    public static final int slotLowerA1 = 0;
    public static final int slotLowerA3 = 10;
    /**
     * slotLowerA5 through slotLowerX5 rise one apart from 2 to 25, needing at least 26 ids, while
     * slotLowerZ5 is 0.
     */
    public static final int slotLowerA5 = 2;
    public static final int slotLowerA6 = 11;
    public static final int slotLowerB1 = 1;
    /**
     * slotLowerB2 through slotLowerR2 rise one apart from 0 to 16. slotLowerS2 and slotLowerT2
     * jump to 19 and 20, so 17 and 18 are not given by this group.
     */
    public static final int slotLowerB2 = 0;
    public static final int slotLowerB3 = 11;
    public static final int slotLowerB4 = 0;
    public static final int slotLowerB5 = 3;
    public static final int slotLowerB6 = 12;
    /**
     * slotLowerB7, slotLowerC7 and slotLowerD7 take 0, 1 and 2, so they need an array of at least
     * three ids.
     */
    public static final int slotLowerB7 = 0;
    public static final int slotLowerC0 = 0;
    public static final int slotLowerC2 = 1;
    public static final int slotLowerC5 = 4;
    public static final int slotLowerC6 = 13;
    public static final int slotLowerC7 = 1;
    public static final int slotLowerD0 = 1;
    public static final int slotLowerD1 = 0;
    public static final int slotLowerD2 = 2;
    public static final int slotLowerD3 = 0;
    public static final int slotLowerD5 = 5;
    public static final int slotLowerD6 = 14;
    public static final int slotLowerD7 = 2;
    public static final int slotLowerE0 = 3;
    public static final int slotLowerE1 = 1;
    public static final int slotLowerE2 = 3;
    public static final int slotLowerE3 = 1;
    public static final int slotLowerE5 = 6;
    public static final int slotLowerE6 = 15;
    public static final int slotLowerF0 = 4;
    public static final int slotLowerF1 = 2;
    public static final int slotLowerF2 = 4;
    public static final int slotLowerF5 = 7;
    public static final int slotLowerF6 = 16;
    public static final int slotLowerG0 = 5;
    public static final int slotLowerG2 = 5;
    public static final int slotLowerG3 = 0;
    public static final int slotLowerG5 = 8;
    public static final int slotLowerG6 = 17;
    public static final int slotLowerH0 = 6;
    public static final int slotLowerH2 = 6;
    public static final int slotLowerH3 = 1;
    public static final int slotLowerH4 = 0;
    public static final int slotLowerH5 = 9;
    public static final int slotLowerH6 = 18;
    public static final int slotLowerI0 = 7;
    public static final int slotLowerI2 = 7;
    public static final int slotLowerI5 = 10;
    public static final int slotLowerI6 = 19;
    public static final int slotLowerJ0 = 8;
    public static final int slotLowerJ2 = 8;
    public static final int slotLowerJ3 = 0;
    public static final int slotLowerJ5 = 11;
    public static final int slotLowerJ6 = 20;
    public static final int slotLowerK0 = 9;
    public static final int slotLowerK2 = 9;
    public static final int slotLowerK3 = 1;
    /**
     * slotLowerK4 through slotLowerT4 rise one apart from 0 to 9, needing at least ten ids.
     */
    public static final int slotLowerK4 = 0;
    public static final int slotLowerK5 = 12;
    public static final int slotLowerK6 = 21;
    public static final int slotLowerL0 = 10;
    public static final int slotLowerL2 = 10;
    public static final int slotLowerL4 = 1;
    public static final int slotLowerL5 = 13;
    public static final int slotLowerL6 = 22;
    public static final int slotLowerM0 = 11;
    public static final int slotLowerM2 = 11;
    public static final int slotLowerM3 = 0;
    public static final int slotLowerM4 = 2;
    public static final int slotLowerM5 = 14;
    public static final int slotLowerM6 = 23;
    public static final int slotLowerN = 0;
    public static final int slotLowerN0 = 12;
    public static final int slotLowerN2 = 12;
    public static final int slotLowerN3 = 1;
    public static final int slotLowerN4 = 3;
    public static final int slotLowerN5 = 15;
    public static final int slotLowerN6 = 24;
    public static final int slotLowerO = 1;
    public static final int slotLowerO0 = 13;
    public static final int slotLowerO2 = 13;
    public static final int slotLowerO3 = 2;
    public static final int slotLowerO4 = 4;
    public static final int slotLowerO5 = 16;
    public static final int slotLowerO6 = 25;
    public static final int slotLowerP0 = 14;
    public static final int slotLowerP2 = 14;
    public static final int slotLowerP4 = 5;
    public static final int slotLowerP5 = 17;
    public static final int slotLowerP6 = 26;
    public static final int slotLowerQ0 = 15;
    public static final int slotLowerQ2 = 15;
    public static final int slotLowerQ3 = 0;
    public static final int slotLowerQ4 = 6;
    public static final int slotLowerQ5 = 18;
    public static final int slotLowerQ6 = 27;
    public static final int slotLowerR0 = 16;
    public static final int slotLowerR2 = 16;
    public static final int slotLowerR3 = 1;
    public static final int slotLowerR4 = 7;
    public static final int slotLowerR5 = 19;
    public static final int slotLowerR6 = 28;
    public static final int slotLowerS0 = 17;
    public static final int slotLowerS2 = 19;
    public static final int slotLowerS3 = 2;
    public static final int slotLowerS4 = 8;
    public static final int slotLowerS5 = 20;
    public static final int slotLowerS6 = 29;
    public static final int slotLowerT0 = 18;
    public static final int slotLowerT2 = 20;
    public static final int slotLowerT4 = 9;
    public static final int slotLowerT5 = 21;
    public static final int slotLowerT6 = 30;
    public static final int slotLowerU0 = 19;
    public static final int slotLowerU1 = 0;
    public static final int slotLowerU5 = 22;
    public static final int slotLowerU6 = 31;
    /**
     * slotLowerV through slotLowerZ rise from 0 to 4, and slotLowerN and slotLowerO hold 0 and 1.
     */
    public static final int slotLowerV = 0;
    public static final int slotLowerV0 = 20;
    public static final int slotLowerV1 = 1;
    public static final int slotLowerV2 = 0;
    public static final int slotLowerV3 = 0;
    public static final int slotLowerV4 = 0;
    public static final int slotLowerV5 = 23;
    public static final int slotLowerV6 = 32;
    public static final int slotLowerW = 1;
    public static final int slotLowerW0 = 21;
    public static final int slotLowerW2 = 1;
    public static final int slotLowerW3 = 1;
    public static final int slotLowerW4 = 1;
    public static final int slotLowerW5 = 24;
    public static final int slotLowerW6 = 33;
    public static final int slotLowerX = 2;
    public static final int slotLowerX0 = 22;
    public static final int slotLowerX2 = 2;
    public static final int slotLowerX3 = 2;
    public static final int slotLowerX4 = 2;
    public static final int slotLowerX5 = 25;
    public static final int slotLowerX6 = 34;
    public static final int slotLowerY = 3;
    public static final int slotLowerY0 = 23;
    public static final int slotLowerY1 = 0;
    public static final int slotLowerY4 = 3;
    public static final int slotLowerY6 = 35;
    public static final int slotLowerZ = 4;
    public static final int slotLowerZ0 = 24;
    public static final int slotLowerZ2 = 1;
    public static final int slotLowerZ4 = 4;
    public static final int slotLowerZ5 = 0;
    /**
     * Last of the lowercase names ending in 6; the sequence continues at slotA6 = 37, one above
     * this value.
     */
    public static final int slotLowerZ6 = 36;
}
