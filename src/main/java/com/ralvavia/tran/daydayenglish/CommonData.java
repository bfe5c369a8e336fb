/*
 * Holds the app's fixed catalogue of word lists as static arrays grouped by category, and returns
 * them through lookup methods keyed by strings. A first-level lookup takes a category key such as
 * "CET4" or "PRIMARY" and returns parallel arrays. Index i of that category's image, title,
 * comment, table and course arrays all describe the same word list. For categories made of
 * textbook editions, a title from that first level, such as "小学英语牛津版", is the key for a second
 * lookup that returns per-volume titles, comments and lesson counts. Every lookup returns null for
 * a key it does not list, and the shown code never writes to any array.
 */
package com.ralvavia.tran.daydayenglish;

/**
 * Instances have no fields of their own, so every instance reads the same static arrays and any
 * two instances give identical answers.
 */
public class CommonData {

    /********************************************CET4******************************************************/
    private static final int[] arrCet4Img = {R.mipmap.word_basic, R.mipmap.word_advance};
    /**
     * Each category block keeps arrays of equal length, one entry per word list. Callers pair them
     * by index across getDrawable, getTitle, getComment, getTable and getCourse, so adding a list
     * means appending to every array of the block at the same position.
     */
    private static final String[] arrCet4Title = {"基础词汇", "进阶词汇"};
    /**
     * Display text in "N课 M词" form. The N is typed by hand and matches the count at the same index
     * in arrCet4Course (226 and 35), so changing one needs the same change in the other.
     */
    private static final String[] arrCet4Comment = {"226课 4509词", "35课 689词"};
    /**
     * Strings returned by getTable for CET4. Entry 0 goes with 基础词汇 and entry 1 with 进阶词汇,
     * following the index order of the title array.
     */
    private static final String[] arrCet4Table = {"word_cet4_basic", "word_cet4_advance"};
    /**
     * Lesson counts returned by getCourse. They are kept apart from the comment text, so
     * arrCet4Course[0] is 226 while the string at the same index reads "226课 4509词".
     */
    private static final int[] arrCet4Course = {226, 35};
    /*******************************************CET4*************************************************************/

    /********************************************CET6******************************************************/
    private static final int[] arrCet6Img = {R.mipmap.word_basic, R.mipmap.word_advance};
    /**
     * CET6 reuses the same two titles and the same two images as CET4; only the comment, table and
     * course values tell the blocks apart.
     */
    private static final String[] arrCet6Title = {"基础词汇", "进阶词汇"};
    /**
     * The lesson counts in these strings, 105 and 25, are repeated as ints in arrCet6Course.
     */
    private static final String[] arrCet6Comment = {"105课 2087词", "25课 494词"};
    private static final String[] arrCet6Table = {"word_cet6_basic", "word_cet6_advance"};
    /**
     * Same order as the titles: 105 lessons for 基础词汇, 25 for 进阶词汇.
     */
    private static final int[] arrCet6Course = {105, 25};
    /*******************************************CET6*************************************************************/

    /********************************************TEM4******************************************************/
    private static final int[] arrTem4Img = {R.mipmap.word_basic};
    /**
     * TEM4 has a single list, so each of its arrays has length 1 and callers only ever see index
     * 0.
     */
    private static final String[] arrTem4Title = {"基础词汇"};
    private static final String[] arrTem4Comment = {"105课 2097词"};
    private static final String[] arrTem4Table = {"word_tem4_basic"};
    /**
     * Matches the "105课" in arrTem4Comment[0].
     */
    private static final int[] arrTem4Course = {105};
    /*******************************************TEM4*************************************************************/

    /********************************************TEM8******************************************************/
    private static final int[] arrTem8Img = {R.mipmap.word_basic};
    /**
     * Single-entry block like TEM4; its one table name is word_tem8_basic.
     */
    private static final String[] arrTem8Title = {"基础词汇"};
    private static final String[] arrTem8Comment = {"47课 937词"};
    private static final String[] arrTem8Table = {"word_tem8_basic"};
    /**
     * Matches the "47课" in arrTem8Comment[0].
     */
    private static final int[] arrTem8Course = {47};
    /*******************************************TEM8*************************************************************/

    /********************************************EXTRANCE******************************************************/
    private static final int[] arrExtranceImg = {R.mipmap.word_basic, R.mipmap.word_advance, R.mipmap.often};
    /**
     * Three lists, in the order basic, advanced, phrases. The third entry is the only one here
     * paired with R.mipmap.often instead of the word_basic or word_advance images.
     */
    private static final String[] arrExtranceTitle = {"基础词汇", "进阶词汇", "常用短句"};
    private static final String[] arrExtranceComment = {"194课 3874词", "5课 100词", "19课 362词"};
    /**
     * The table names do not follow the _basic/_advance pattern of the other blocks, so code that
     * builds table names from that pattern would miss these three.
     */
    private static final String[] arrExtranceTable = {"word_extrance_outline", "word_extrance_sprint", "word_extrance_phrase"};
    /**
     * Aligned with the comments: 194, 5 and 19 lessons.
     */
    private static final int[] arrExtranceCourse = {194, 5, 19};

    /*********************************************EXTRANCE************************************************************/

    /**********************************************GRADUATION*****************************************************/
    private static final int[] arrGraduationImg = {R.mipmap.word_basic, R.mipmap.word_advance};
    /**
     * The second title here is 大纲新增 rather than 进阶词汇, but it still uses the word_advance image at
     * the same index.
     */
    private static final String[] arrGraduationTitle = {"基础词汇", "大纲新增"};
    private static final String[] arrGraduationComment = {"274课 5475词", "3课 59词"};
    private static final String[] arrGraduationTable = {"word_graduate_basic", "word_graduate_new"};
    /**
     * 274 and 3, matching "274课" and "3课" in arrGraduationComment.
     */
    private static final int[] arrGraduationCourse = {274, 3};

    /***********************************************GRADUATION**************************************************/

    /***********************************************TOEFL*********************************************************/
    private static final int[] arrToeflImg = {R.mipmap.word_basic};
    /**
     * Single-entry block; getTitle("TOEFL") returns a one-element array holding 基础词汇.
     */
    private static final String[] arrToeflTitle = {"基础词汇"};
    private static final String[] arrToeflComment = {"245课 4883词"};
    private static final String[] arrToeflTable = {"word_toefl_basic"};
    /**
     * Matches the "245课" in arrToeflComment[0].
     */
    private static final int[] arrToeflCourse = {245};

    /***********************************************TOEFL****************************************************************/

    /****************************************IELTS***************************************************************/
    private static final int[] arrIeltsImg = {R.mipmap.word_basic};
    /**
     * Single-entry block with the same title and image as the TOEFL block.
     */
    private static final String[] arrIeltsTitle = {"基础词汇"};
    private static final String[] arrIeltsComment = {"228课 4541词"};
    private static final String[] arrIeltsTable = {"word_ielts_basic"};
    /**
     * Matches the "228课" in arrIeltsComment[0].
     */
    private static final int[] arrIeltsCourse = {228};

    /**********************************************IELTS************************************************************/

    /**********************************************GRE*************************************************************/
    private static final int[] arrGreImg = {R.mipmap.word_basic};
    /**
     * Single-entry block; getTvTitle returns the plain text GRE for this key.
     */
    private static final String[] arrGreTitle = {"基础词汇"};
    private static final String[] arrGreComment = {"375课 7496词"};
    private static final String[] arrGreTable = {"word_gre_basic"};
    /**
     * 375 is the largest single-list lesson count apart from COLLINS at 447.
     */
    private static final int[] arrGreCourse = {375};
    /**********************************************GRE************************************************************/

    /***********************************************PRIMARY********************************************************/
    private static final int[] arrPrimaryImg = {R.mipmap.nj, R.mipmap.sz, R.mipmap.hb};
    /**
     * These three titles are also case labels in getCourseTitle, getCourseComment and
     * getCourseCount. Renaming one here without renaming the matching case makes its second-level
     * lookup return null.
     */
    private static final String[] arrPrimaryTitle = {"小学英语牛津版", "小学英语深圳版", "小学英语河北版"};
    /**
     * Each total equals the sum of that edition's per-volume entries further down. For example,
     * the 1166 words of the first entry equal the sum of the twelve word counts in
     * arrPrimaryOxfordComment.
     */
    private static final String[] arrPrimaryComment = {"64课 1166词", "57课 1027词", "15课 211词"};
    /**
     * Spellings such as word_primary_shenzheng are used exactly as written; getTable returns them
     * unchanged.
     */
    private static final String[] arrPrimaryTable = {"word_primary_oxford", "word_primary_shenzheng", "word_primary_hebei"};
    /**
     * 64, 57 and 15 are the sums of arrPrimaryOxfordCourse, arrPrimaryShenzhengCourse and
     * arrPrimaryHebeiCourse.
     */
    private static final int[] arrPrimaryCourse = {64, 57, 15};
    // 牛津版 目录
    private static final String[] arrPrimaryOxfordTitle = {
            "一年级 上学期", "一年级 下学期",
            "二年级 上学期", "二年级 下学期",
            "三年级 上学期", "三年级 下学期",
            "四年级 上学期", "四年级 下学期",
            "五年级 上学期", "五年级 下学期",
            "六年级 上学期", "六年级 下学期"};
    /**
     * Twelve strings, one per semester title above. Their word counts add up to 1166
     * (83+51+51+59+75+69+68+97+83+73+275+182).
     */
    private static final String[] arrPrimaryOxfordComment = {"5课 83词", "3课 51词",
            "3课 51词", "3课 59词", "4课 75词",
            "4课 69词", "4课 68词", "5课 97词",
            "5课 83词", "4课 73词", "14课 275词", "10课 182词"};
    /**
     * The twelve counts add up to 64 (5+3+3+3+4+4+4+5+5+4+14+10), the total stored at
     * arrPrimaryCourse[0].
     */
    private static final int[] arrPrimaryOxfordCourse = {5, 3, 3, 3, 4, 4, 4, 5, 5, 4, 14, 10};
    // 深圳版 目录
    private static final String[] arrPrimaryShenzhengTitle = {
            "第一册", "第二册", "第三册", "第四册", "第五册", "第六册", "第七册", "第八册", "第九册", "第十册", "第十一册"};
    /**
     * Eleven strings for the eleven volume titles, in the same order.
     */
    private static final String[] arrPrimaryShenzhengComment = {"8课 152词", "8课 142词", "2课 37词", "3课 49词", "3课 51词",
            "4课 63词", "3课 56词", "4课 77词", "6课 104词", "8课 157词", "8课 142词"};
    /**
     * Sums to 57 (8+8+2+3+3+4+3+4+6+8+8), matching arrPrimaryCourse[1].
     */
    private static final int[] arrPrimaryShenzhengCourse = {8, 8, 2, 3, 3, 4, 3, 4, 6, 8, 8};
    // 河北版 目录
    private static final String[] arrPrimaryHebeiTitle = {
            "Student Book 1", "Student Book 2", "Student Book 3", "Student Book 4",
            "Student Book 5", "Student Book 6", "Student Book 7", "Student Book 8"};
    /**
     * Eight strings aligned with Student Book 1 through 8.
     */
    private static final String[] arrPrimaryHebeiComment = {"2课 21词", "3课 42词", "1课 11词", "2课 28词",
            "1课 15词", "1课 20词", "2课 33词", "3课 41词"};
    /**
     * Sums to 15 (2+3+1+2+1+1+2+3), matching arrPrimaryCourse[2].
     */
    private static final int[] arrPrimaryHebeiCourse = {2, 3, 1, 2, 1, 1, 2, 3};
    /*********************************************PRIMARY***************************************************************/

    /************************************************MIDDLE*****************************************************************/
    private static final int[] arrMiddleImg = {R.mipmap.nj, R.mipmap.rj, R.mipmap.ra, R.mipmap.hb, R.mipmap.xrj, R.mipmap.jj};
    /**
     * Six edition titles, each a case label in the three second-level lookups. Index i lines up
     * with the six image ids and the six table names.
     */
    private static final String[] arrMiddleTitle = {"初中英语牛津版", "初中英语人教版", "初中英语仁爱版", "初中英语河北版", "新初中英语人教版", "初中英语冀教版"};
    /**
     * Lesson counts repeated as ints in arrMiddleCourse, in the same order.
     */
    private static final String[] arrMiddleComment = {"123课 2405词", "140课 2729词", "93课 1797词", "96课 1874词",
            "43课 837词", "17课 323词"};
    /**
     * Index 4 (word_middle_new_people) pairs with the title 新初中英语人教版 and the image R.mipmap.xrj.
     */
    private static final String[] arrMiddleTable = {"word_middle_oxford", "word_middle_people", "word_middle_renai", "word_middle_hebei",
            "word_middle_new_people", "word_middle_jijiao"};
    /**
     * Each value is the sum of the matching per-volume array, for example 123 from
     * arrMiddleOxfordCourse.
     */
    private static final int[] arrMiddleCourse = {123, 140, 93, 96, 43, 17};
    // 初中牛津版目录
    private static final String[] arrMiddleOxfordTitle = {"初一 上学期", "初一 下学期", "初二 上学期", "初二 下学期", "初三 上学期", "初三 下学期"};
    /**
     * Six semester strings whose lesson counts match arrMiddleOxfordCourse.
     */
    private static final String[] arrMiddleOxfordComment = {"27课 525词", "24课 472词", "21课 405词", "15课 297词",
            "20课 389词", "16课 317词"};
    /**
     * Sums to 123 (27+24+21+15+20+16), matching arrMiddleCourse[0].
     */
    private static final int[] arrMiddleOxfordCourse = {27, 24, 21, 15, 20, 16};
    // 初中人教版 目录
    private static final String[] arrMiddlePeopleTitle = {"七年级上", "七年级下", "八年级上", "八年级下", "九年级"};
    /**
     * Five volumes, and the last title 九年级 covers a whole year, so this edition has one entry
     * fewer than the other junior editions with six.
     */
    private static final String[] arrMiddlePeopleComment = {"30课 584词", "20课 384词", "28课 549词", "25课 481词", "37课 731词"};
    /**
     * Sums to 140 (30+20+28+25+37), matching arrMiddleCourse[1].
     */
    private static final int[] arrMiddlePeopleCourse = {30, 20, 28, 25, 37};
    // 初中仁爱版 目录
    private static final String[] arrMiddleRenaiTitle = {"七年级上册", "七年级下册", "八年级上册", "八年级下册", "九年级上册", "九年级下册"};
    /**
     * Six strings aligned with the six 册 titles of this edition.
     */
    private static final String[] arrMiddleRenaiComment = {"19课 378词", "19课 368词", "18课 345词", "17课 323词", "12课 235词", "8课 148词"};
    /**
     * Sums to 93 (19+19+18+17+12+8), matching arrMiddleCourse[2].
     */
    private static final int[] arrMiddleRenaiCourse = {19, 19, 18, 17, 12, 8};
    // 初中河北版 目录
    private static final String[] arrMiddleHebeiTitle = {"Student Book 1", "Student Book 2", "Student Book 3", "Student Book 4", "Student Book 5", "Student Book 6"};
    /**
     * Books 3 and 4 carry identical text, "16课 310词".
     */
    private static final String[] arrMiddleHebeiComment = {"20课 399词", "18课 349词", "16课 310词", "16课 310词", "12课 239词", "14课 267词"};
    /**
     * Sums to 96 (20+18+16+16+12+14), matching arrMiddleCourse[3].
     */
    private static final int[] arrMiddleHebeiCourse = {20, 18, 16, 16, 12, 14};
    // 新初中人教版 目录
    private static final String[] arrMiddleNewPeopleTitle = {"八年级上", "八年级下"};
    /**
     * Two volumes only; their word counts 345 and 492 add up to the 837 in arrMiddleComment[4].
     */
    private static final String[] arrMiddleNewPeopleComment = {"18课 345词", "25课 492词"};
    /**
     * Sums to 43 (18+25), matching arrMiddleCourse[4].
     */
    private static final int[] arrMiddleNewPeopleCourse = {18, 25};
    // 初中冀教版
    private static final String[] arrMiddleJijiaoTitle = {"九年级上册"};
    /**
     * A single volume, so this comment repeats the edition total in arrMiddleComment[5].
     */
    private static final String[] arrMiddleJijiaoComment = {"17课 323词"};
    /**
     * One-element array equal to arrMiddleCourse[5], 17.
     */
    private static final int[] arrMiddleJijiaoCourse = {17};
    /************************************************MIDDLE***************************************************************/

    /***********************************************HIGH******************************************************************/
    private static final int[] arrHighImg = {R.mipmap.nj, R.mipmap.rj};
    /**
     * Two edition titles, both keys for the second-level lookups.
     */
    private static final String[] arrHighTitle = {"高中英语牛津版", "高中英语人教版"};
    private static final String[] arrHighComment = {"136课 2667词", "119课 2312词"};
    private static final String[] arrHighTable = {"word_high_oxford", "word_high_people"};
    /**
     * 136 and 119, the sums of arrHighOxfordCourse and arrHighPeopleCourse.
     */
    private static final int[] arrHighCourse = {136, 119};
    // 高中 牛津版 目录
    private static final String[] arrHighOxfordTitle = {"高一 上学期", "高一 下学期", "高二 上学期", "高二 下学期", "高三 上学期", "高三 下学期"};
    /**
     * Six semester strings aligned with the high-school Oxford titles.
     */
    private static final String[] arrHighOxfordComment = {"19课 373词", "25课 493词", "24课 469词", "20课 398词",
            "25课 490词", "23课 444词"};
    /**
     * Sums to 136 (19+25+24+20+25+23), matching arrHighCourse[0].
     */
    private static final int[] arrHighOxfordCourse = {19, 25, 24, 20, 25, 23};
    // 高中人教版
    private static final String[] arrHighPeopleTitle = {"必修一", "必修二", "必修三", "必修四", "必修五", "必修六", "必修七"};
    /**
     * Seven strings for the seven 必修 volumes.
     */
    private static final String[] arrHighPeopleComment = {"14课 278词", "14课 265词", "19课 362词", "15课 299词", "18课 344词",
            "20课 385词", "19课 379词"};
    /**
     * Sums to 119 (14+14+19+15+18+20+19), matching arrHighCourse[1].
     */
    private static final int[] arrHighPeopleCourse = {14, 14, 19, 15, 18, 20, 19};

    /***********************************************HIGH*****************************************************************/

    /*************************************************COLLEGE**********************************************************/
    private static final int[] arrCollegeImg = {R.mipmap.jd};
    /**
     * Single edition title, and it is also a key for the second-level lookups.
     */
    private static final String[] arrCollegeTitle = {"大学英语精读"};
    private static final String[] arrCollegeComment = {"240课 4757词"};
    private static final String[] arrCollegeTable = {"word_college_english"};
    /**
     * Equals the sum of arrCollegeIntCourse.
     */
    private static final int[] arrCollegeCourse = {240};

    // 大学英语精读 目录
    private static final String[] arrCollegeIntTitle = {"第一册", "第二册", "第三册", "第四册", "第五册", "第六册"};
    /**
     * Six volume strings; their lesson counts match arrCollegeIntCourse.
     */
    private static final String[] arrCollegeIntComment = {"27课 527词", "37课 735词", "40课 796词", "46课 919词", "25课 496词",
            "65课 1284词"};
    /**
     * Sums to 240 (27+37+40+46+25+65), matching arrCollegeCourse[0].
     */
    private static final int[] arrCollegeIntCourse = {27, 37, 40, 46, 25, 65};
    /**************************************************COLLEGE*************************************************************/

    /*************************************************NEW**************************************************************/
    private static final int[] arrNewImg = {R.mipmap.newc_l};
    /**
     * This title is both a getCourseTitle key and the text getTvTitle returns for NEW.
     */
    private static final String[] arrNewTitle = {"新概念英语"};
    private static final String[] arrNewComment = {"247课 4885词"};
    private static final String[] arrNewTable = {"word_newconcept_english"};
    /**
     * Equals the sum of arrNewConceptCourse.
     */
    private static final int[] arrNewCourse = {247};
    // 新概念英语 目录
    private static final String[] arrNewConceptTitle = {"新概念英语一", "新概念英语二", "新概念英语三", "新概念英语四"};
    /**
     * Four book strings, aligned with the four titles above.
     */
    private static final String[] arrNewConceptComment = {"41课 801词", "49课 961词", "81课 1610词", "76课 1513词"};
    /**
     * Sums to 247 (41+49+81+76), matching arrNewCourse[0].
     */
    private static final int[] arrNewConceptCourse = {41, 49, 81, 76};
    /*************************************************NEW*****************************************************************/

    /*************************************************COLLINS***********************************************************/
    private static final int[] arrCollinsImg = {R.mipmap.collins_l};
    /**
     * This title is both a getCourseTitle key and the text getTvTitle returns for COLLINS.
     */
    private static final String[] arrCollinsTitle = {"柯林斯星级词汇"};
    private static final String[] arrCollinsComment = {"447课 8911词"};
    private static final String[] arrCollinsTable = {"word_collins_stars"};
    /**
     * 447 is the largest lesson count in the catalogue and equals the sum of
     * arrCollinsStarsCourse.
     */
    private static final int[] arrCollinsCourse = {447};
    // 柯林斯星级词汇 目录
    private static final String[] arrCollinsStarsTitle = {"五星级词表", "四星级词表", "三星级词表", "二星级词表", "一星级词表"};
    /**
     * Ordered from five stars down to one; the lists grow as the star level drops.
     */
    private static final String[] arrCollinsStarsComment = {"24课 472词", "42课 835词", "60课 1195词", "109课 2172词", "212课 4237词"};
    /**
     * Sums to 447 (24+42+60+109+212), matching arrCollinsCourse[0].
     */
    private static final int[] arrCollinsStarsCourse = {24, 42, 60, 109, 212};
    /*************************************************COLLINS*****************************************************************/

    /************************************************FOREIGN***************************************************************/
    private static final int[] arrForeignImg = {R.mipmap.word_basic};
    /**
     * Single-entry block with no second level; getCourseTitle has no case for 必备词汇.
     */
    private static final String[] arrForeignTitle = {"必备词汇"};
    private static final String[] arrForeignComment = {"14课 263词"};
    private static final String[] arrForeignTable = {"word_foreign_trade"};
    /**
     * Matches the "14课" in arrForeignComment[0].
     */
    private static final int[] arrForeignCourse = {14};
    /*************************************************FOREIGN********************************************************/

    public String[] getCourseTitle(String type) {
        // Second-level lookup. Its fourteen keys are the edition titles held in arrPrimaryTitle,
        // arrMiddleTitle, arrHighTitle, arrCollegeTitle, arrNewTitle and arrCollinsTitle, so a
        // title taken from getTitle can be passed straight in. Titles such as 基础词汇 from other
        // categories hit no case and give null.
        String[] tmp = null;
        // A switch on a String calls hashCode on the value, so a null type throws
        // NullPointerException instead of reaching the null return.
        switch (type) {
            case "小学英语牛津版":
                tmp = arrPrimaryOxfordTitle;
                break;
            case "小学英语深圳版":
                tmp = arrPrimaryShenzhengTitle;
                break;
            case "小学英语河北版":
                tmp = arrPrimaryHebeiTitle;
                break;
            case "初中英语牛津版":
                tmp = arrMiddleOxfordTitle;
                break;
            case "初中英语人教版":
                tmp = arrMiddlePeopleTitle;
                break;
            case "初中英语仁爱版":
                tmp = arrMiddleRenaiTitle;
                break;
            case "初中英语河北版":
                tmp = arrMiddleHebeiTitle;
                break;
            case "新初中英语人教版":
                tmp = arrMiddleNewPeopleTitle;
                break;
            // Returns a one-element array, since this edition has a single volume.
            case "初中英语冀教版":
                tmp = arrMiddleJijiaoTitle;
                break;
            case "高中英语牛津版":
                tmp = arrHighOxfordTitle;
                break;
            case "高中英语人教版":
                tmp = arrHighPeopleTitle;
                break;
            case "大学英语精读":
                tmp = arrCollegeIntTitle;
                break;
            case "新概念英语":
                tmp = arrNewConceptTitle;
                break;
            case "柯林斯星级词汇":
                tmp = arrCollinsStarsTitle;
                break;
        }
        // Returns the shared static array itself, so a caller that writes into it changes what
        // every later call sees.
        return tmp;
    }

    /**
     * Takes the same fourteen keys as getCourseTitle and returns arrays of the same length. For
     * example, 新概念英语 gives four strings for its four titles, so the two results can be paired by
     * index.
     */
    public String[] getCourseComment(String type) {
        String[] tmp = null;
        switch (type) {
            case "小学英语牛津版":
                tmp = arrPrimaryOxfordComment;
                break;
            case "小学英语深圳版":
                tmp = arrPrimaryShenzhengComment;
                break;
            case "小学英语河北版":
                tmp = arrPrimaryHebeiComment;
                break;
            case "初中英语牛津版":
                tmp = arrMiddleOxfordComment;
                break;
            case "初中英语人教版":
                tmp = arrMiddlePeopleComment;
                break;
            case "初中英语仁爱版":
                tmp = arrMiddleRenaiComment;
                break;
            case "初中英语河北版":
                tmp = arrMiddleHebeiComment;
                break;
            case "新初中英语人教版":
                tmp = arrMiddleNewPeopleComment;
                break;
            case "初中英语冀教版":
                tmp = arrMiddleJijiaoComment;
                break;
            case "高中英语牛津版":
                tmp = arrHighOxfordComment;
                break;
            case "高中英语人教版":
                tmp = arrHighPeopleComment;
                break;
            case "大学英语精读":
                tmp = arrCollegeIntComment;
                break;
            case "新概念英语":
                tmp = arrNewConceptComment;
                break;
            case "柯林斯星级词汇":
                tmp = arrCollinsStarsComment;
                break;
        }
        // Null for a key with no second level, such as a CET4 title.
        return tmp;
    }

    /**
     * Per-volume lesson counts for the same keys. For example, 大学英语精读 yields {27, 37, 40, 46, 25,
     * 65}, whose sum is the 240 that getCourse("COLLEGE") returns at index 0.
     */
    public int[] getCourseCount(String type) {
        int[] tmp = null;
        switch (type) {
            case "小学英语牛津版":
                tmp = arrPrimaryOxfordCourse;
                break;
            case "小学英语深圳版":
                tmp = arrPrimaryShenzhengCourse;
                break;
            case "小学英语河北版":
                tmp = arrPrimaryHebeiCourse;
                break;
            case "初中英语牛津版":
                tmp = arrMiddleOxfordCourse;
                break;
            case "初中英语人教版":
                tmp = arrMiddlePeopleCourse;
                break;
            case "初中英语仁爱版":
                tmp = arrMiddleRenaiCourse;
                break;
            case "初中英语河北版":
                tmp = arrMiddleHebeiCourse;
                break;
            case "新初中英语人教版":
                tmp = arrMiddleNewPeopleCourse;
                break;
            case "初中英语冀教版":
                tmp = arrMiddleJijiaoCourse;
                break;
            case "高中英语牛津版":
                tmp = arrHighOxfordCourse;
                break;
            case "高中英语人教版":
                tmp = arrHighPeopleCourse;
                break;
            case "大学英语精读":
                tmp = arrCollegeIntCourse;
                break;
            case "新概念英语":
                tmp = arrNewConceptCourse;
                break;
            case "柯林斯星级词汇":
                tmp = arrCollinsStarsCourse;
                break;
        }
        return tmp;
    }

    /**
     * First-level lookup of image ids for the sixteen category keys. For example, PRIMARY index 1
     * is R.mipmap.sz, which pairs with the title 小学英语深圳版 at the same index of getTitle("PRIMARY").
     */
    public int[] getDrawable(String type) {
        int[] tmp = null;
        switch (type) {
            case "CET4":
                tmp = arrCet4Img;
                break;
            case "CET6":
                tmp = arrCet6Img;
                break;
            case "TEM4":
                tmp = arrTem4Img;
                break;
            case "TEM8":
                tmp = arrTem8Img;
                break;
            // The key is matched exactly as spelled, so callers must pass EXTRANCE with this
            // spelling and in upper case.
            case "EXTRANCE":
                tmp = arrExtranceImg;
                break;
            case "GRADUATION":
                tmp = arrGraduationImg;
                break;
            case "PRIMARY":
                tmp = arrPrimaryImg;
                break;
            case "MIDDLE":
                tmp = arrMiddleImg;
                break;
            case "HIGH":
                tmp = arrHighImg;
                break;
            case "TOEFL":
                tmp = arrToeflImg;
                break;
            case "IELTS":
                tmp = arrIeltsImg;
                break;
            case "GRE":
                tmp = arrGreImg;
                break;
            case "COLLEGE":
                tmp = arrCollegeImg;
                break;
            case "NEW":
                tmp = arrNewImg;
                break;
            case "COLLINS":
                tmp = arrCollinsImg;
                break;
            case "FOREIGN":
                tmp = arrForeignImg;
                break;
        }
        // A lowercase or unlisted key, such as "cet4", matches no case and returns null.
        return tmp;
    }

    /**
     * Titles for the sixteen first-level keys. For PRIMARY, MIDDLE, HIGH, COLLEGE, NEW and COLLINS
     * these titles are exactly the keys getCourseTitle accepts. The other ten categories return
     * labels that have no second level.
     */
    public String[] getTitle(String type) {
        String[] tmp = null;
        switch (type) {
            case "CET4":
                tmp = arrCet4Title;
                break;
            case "CET6":
                tmp = arrCet6Title;
                break;
            case "TEM4":
                tmp = arrTem4Title;
                break;
            case "TEM8":
                tmp = arrTem8Title;
                break;
            case "EXTRANCE":
                tmp = arrExtranceTitle;
                break;
            case "GRADUATION":
                tmp = arrGraduationTitle;
                break;
            case "PRIMARY":
                tmp = arrPrimaryTitle;
                break;
            case "MIDDLE":
                tmp = arrMiddleTitle;
                break;
            case "HIGH":
                tmp = arrHighTitle;
                break;
            case "TOEFL":
                tmp = arrToeflTitle;
                break;
            case "IELTS":
                tmp = arrIeltsTitle;
                break;
            case "GRE":
                tmp = arrGreTitle;
                break;
            case "COLLEGE":
                tmp = arrCollegeTitle;
                break;
            case "NEW":
                tmp = arrNewTitle;
                break;
            case "COLLINS":
                tmp = arrCollinsTitle;
                break;
            case "FOREIGN":
                tmp = arrForeignTitle;
                break;
        }
        return tmp;
    }

    /**
     * Returns the "N课 M词" strings for a category. For CET4, index 0 is "226课 4509词", matching 226
     * at index 0 of getCourse("CET4").
     */
    public String[] getComment(String type) {
        String[] tmp = null;
        switch (type) {
            case "CET4":
                tmp = arrCet4Comment;
                break;
            case "CET6":
                tmp = arrCet6Comment;
                break;
            case "TEM4":
                tmp = arrTem4Comment;
                break;
            case "TEM8":
                tmp = arrTem8Comment;
                break;
            case "EXTRANCE":
                tmp = arrExtranceComment;
                break;
            case "GRADUATION":
                tmp = arrGraduationComment;
                break;
            case "PRIMARY":
                tmp = arrPrimaryComment;
                break;
            case "MIDDLE":
                tmp = arrMiddleComment;
                break;
            case "HIGH":
                tmp = arrHighComment;
                break;
            case "TOEFL":
                tmp = arrToeflComment;
                break;
            case "IELTS":
                tmp = arrIeltsComment;
                break;
            case "GRE":
                tmp = arrGreComment;
                break;
            case "COLLEGE":
                tmp = arrCollegeComment;
                break;
            case "NEW":
                tmp = arrNewComment;
                break;
            case "COLLINS":
                tmp = arrCollinsComment;
                break;
            case "FOREIGN":
                tmp = arrForeignComment;
                break;
        }
        return tmp;
    }

    /**
     * Returns table-name strings aligned with getTitle. For MIDDLE, index 3 gives
     * word_middle_hebei for 初中英语河北版.
     */
    public String[] getTable(String type) {
        String[] tmp = null;
        switch (type) {
            case "CET4":
                tmp = arrCet4Table;
                break;
            case "CET6":
                tmp = arrCet6Table;
                break;
            case "TEM4":
                tmp = arrTem4Table;
                break;
            case "TEM8":
                tmp = arrTem8Table;
                break;
            case "EXTRANCE":
                tmp = arrExtranceTable;
                break;
            case "GRADUATION":
                tmp = arrGraduationTable;
                break;
            case "PRIMARY":
                tmp = arrPrimaryTable;
                break;
            case "MIDDLE":
                tmp = arrMiddleTable;
                break;
            case "HIGH":
                tmp = arrHighTable;
                break;
            case "TOEFL":
                tmp = arrToeflTable;
                break;
            case "IELTS":
                tmp = arrIeltsTable;
                break;
            case "GRE":
                tmp = arrGreTable;
                break;
            case "COLLEGE":
                tmp = arrCollegeTable;
                break;
            case "NEW":
                tmp = arrNewTable;
                break;
            case "COLLINS":
                tmp = arrCollinsTable;
                break;
            case "FOREIGN":
                tmp = arrForeignTable;
                break;
        }
        // Same sharing as the other lookups: the returned array is the static field, not a new
        // array.
        return tmp;
    }

    /**
     * Returns lesson totals per list. The lengths match getTitle for the same key, for example 3
     * entries for EXTRANCE and 1 for FOREIGN.
     */
    public int[] getCourse(String type) {
        int[] tmp = null;
        switch (type) {
            case "CET4":
                tmp = arrCet4Course;
                break;
            case "CET6":
                tmp = arrCet6Course;
                break;
            case "TEM4":
                tmp = arrTem4Course;
                break;
            case "TEM8":
                tmp = arrTem8Course;
                break;
            case "EXTRANCE":
                tmp = arrExtranceCourse;
                break;
            case "GRADUATION":
                tmp = arrGraduationCourse;
                break;
            case "PRIMARY":
                tmp = arrPrimaryCourse;
                break;
            case "MIDDLE":
                tmp = arrMiddleCourse;
                break;
            case "HIGH":
                tmp = arrHighCourse;
                break;
            case "TOEFL":
                tmp = arrToeflCourse;
                break;
            case "IELTS":
                tmp = arrIeltsCourse;
                break;
            case "GRE":
                tmp = arrGreCourse;
                break;
            case "COLLEGE":
                tmp = arrCollegeCourse;
                break;
            case "NEW":
                tmp = arrNewCourse;
                break;
            case "COLLINS":
                tmp = arrCollinsCourse;
                break;
            case "FOREIGN":
                tmp = arrForeignCourse;
                break;
        }
        return tmp;
    }


    /**
     * Heading text for each first-level key. Unlike the other lookups, it returns a single String
     * rather than an array. For NEW and COLLINS the text equals the category's only title in
     * arrNewTitle and arrCollinsTitle.
     */
    public String getTvTitle(String type) {
        String tmp = null;
        switch (type) {
            case "CET4":
                tmp = "大学英语四级";
                break;
            case "CET6":
                tmp = "大学英语六级";
                break;
            case "TEM4":
                tmp = "专业英语四级";
                break;
            case "TEM8":
                tmp = "专业英语八级";
                break;
            case "EXTRANCE":
                tmp = "高考英语";
                break;
            case "GRADUATION":
                tmp = "考研英语";
                break;
            case "PRIMARY":
                tmp = "小学英语";
                break;
            case "MIDDLE":
                tmp = "初中英语";
                break;
            case "HIGH":
                tmp = "高中英语";
                break;
            case "TOEFL":
                tmp = "托福";
                break;
            case "IELTS":
                tmp = "雅思";
                break;
            case "GRE":
                tmp = "GRE";
                break;
            case "COLLEGE":
                tmp = "大学英语";
                break;
            case "NEW":
                tmp = "新概念英语";
                break;
            case "COLLINS":
                tmp = "柯林斯星级词汇";
                break;
            case "FOREIGN":
                tmp = "外贸英语";
                break;
        }
        // Null when the key is not one of the sixteen listed; a null key throws
        // NullPointerException at the switch.
        return tmp;
    }
}
