/*
 * Holds app-wide constants: intent extra keys, an ad click limit and window, ad unit identifiers,
 * and two arrays of display text. It also holds a helper that builds random alphanumeric strings.
 * Everything is static, so there is nothing to construct.
 */
package dog.translate.toolspro.common;

import java.util.Random;

public class MyAppApiConfig {
    public static final String EXTRA_INT_BTN = "app.extra.int.btn";
    public static final String EXTRA_INT_TAB = "app.extra.int.tab";

    public static final String EXTRA_INT_ITEM = "app.extra.int.item";
    public static final int AD_CLICK_LIMIT = 3;
    public static final long AD_CLICK_WINDOW = 100800000L;

    public static final String EXTRA_AD_CLICK = "app.extra.ad.click" ;
    public static final String EXTRA_AD_SHOW = "app.extra.ad.show";
    public static final String EXTRA_AD_LONG = "app.extra.ad.long" ;

    public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID_1";
    public static final String AD_UNIT_ID2 = "YOUR_AD_UNIT_ID_2";
    public static final String AD_UNIT_ID3 = "YOUR_AD_UNIT_ID_3";

    /**
     * Fifteen short labels, kept separate from the twenty-four sentences below; the shown code
     * does not pair the two arrays by index.
     */
    public static final String[] DATA_STRINGS_ITEM = new String[]{
            "Angry","Happy","Peace","Wail","Grumpy","Doubt","Lovely","Woof","Rage","Joyful","Uneasy","Sad","Hungry","Excited","Hot",
    };

    public static final String[] DATA_STRINGS = new String[]{
            "I want something to eat",
            "I want to drink water",
            "It's annoying",
            "I want to sleep  zZZ",
            "How about here",
            "Don't bother me",
            "I want to go out",
            "I think I'm hungry",
            "I'm sleepy and yawning ",
            "I want to run on the grass",
            "Eating something ",
            "I love you",
            "I need to go for a walk",
            "I'm lonely and miss you",
            "I want to play with my toys",
            "Don't disturb my sleep",
            "I want to sleep on the grass",
            "I'm going to bed",
            "It makes me nervous",
            "good morning",
            "Play with me",
            "I need you",
            "I want to be alone",
            "I'm tired"
    };

    /**
     * Builds a string of exactly length characters, each picked independently from the
     * 62-character alphabet. A zero or negative length skips the loop and returns an empty string.
     * A new Random is created on every call.
     */
    public static String getRandomString(int length){
        String str="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random=new Random();
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<length;i++){
            // nextInt(62) yields 0 to 61, exactly the valid indices of str. If characters are
            // added to str without raising this bound, they can never be chosen. For example,
            // number 0 gives 'a' and 61 gives '9'.
            int number=random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

}
