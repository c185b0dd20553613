/*
 * Checks the plain JVM helpers without Robolectric. FastJsonUtils must round-trip objects, lists,
 * arrays and maps, and must answer null, empty or malformed input with "" when writing and null
 * when reading. MyAppApiConfig.getRandomString must return exactly the asked length from ASCII
 * letters and digits, and an empty string for zero or negative lengths.
 */
package dog.translate.toolspro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class CommonTest {

    /**
     * Public fields give fastjson something to write and read back for the round trip.
     */
    public static class Dog {
        public String name;
        public int age;
    }

    /**
     * Its getter throws during serialisation, so the test can check that objectToJson answers ""
     * instead of throwing.
     */
    public static class Broken {
        public String getName() {
            throw new IllegalStateException("no name");
        }
    }

    @Test
    public void fastJsonUtilsConvertsBothWays() {
        Dog dog = new Dog();
        dog.name = "Rex";
        dog.age = 3;
        String json = FastJsonUtils.objectToJson(dog);

        Dog back = FastJsonUtils.jsonToObject(json, Dog.class);
        assertEquals("Rex", back.name);
        assertEquals(3, back.age);
        assertEquals(List.of("", "SUCCESS"), FastJsonUtils.jsonToList(FastJsonUtils.objectToJson(List.of("", "SUCCESS"))));
        assertEquals("Rex", FastJsonUtils.jsonToArray("[" + json + "]", Dog.class).get(0).name);
        Map map = FastJsonUtils.jsonToMap(json);
        // fastjson reads the number as an Integer, so it equals the boxed 3.
        assertEquals(3, map.get("age"));
    }

    @Test
    public void fastJsonUtilsAnswersEmptyNullAndInvalidInput() {
        assertEquals("", FastJsonUtils.objectToJson(null));
        assertEquals("", FastJsonUtils.objectToJson(new Broken()));
        // The same three inputs are given to every reader. Each reader must return null rather
        // than throw.
        for (String bad : new String[]{null, "", "{not json"}) {
            assertNull(FastJsonUtils.jsonToObject(bad, Dog.class));
            assertNull(FastJsonUtils.jsonToList(bad));
            assertNull(FastJsonUtils.jsonToMap(bad));
            assertNull(FastJsonUtils.jsonToArray(bad, Dog.class));
        }
    }

    @Test
    public void randomStringHasTheLengthAskedForFromLettersAndDigits() {
        String random = MyAppApiConfig.getRandomString(500);

        assertEquals(500, random.length());
        assertTrue(random.matches("[a-zA-Z0-9]+"));
        assertTrue(random.chars().anyMatch(Character::isDigit));
        // Zero and negative lengths both give an empty string rather than an exception.
        assertEquals("", MyAppApiConfig.getRandomString(0));
        assertEquals("", MyAppApiConfig.getRandomString(-3));
    }
}
