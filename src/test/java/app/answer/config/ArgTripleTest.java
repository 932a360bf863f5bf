/*
 * Builds a three-element list of ASN.1-style values and checks that ArgTriple.of exposes them in
 * order as the very same objects, that it encodes back to the input's bytes, and that it returns
 * an ArgTriple argument unchanged. It also checks that a lone IntegerValue is rejected with
 * IllegalArgumentException.
 */
package app.answer.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ArgTripleTest {

    @Test
    public void keepsThreeArgumentsInOrder() {
        IntegerValue first = new IntegerValue(7);
        ObjectId second = new ObjectId("2.5.4.3");
        IntegerValue third = new IntegerValue(300);
        Collector collector = new VectorCollector();
        collector.add(first);
        collector.add(second);
        collector.add(third);
        ListEncoder list = new ListEncoder(collector);

        ArgTriple triple = ArgTriple.of(list);
        assertSame(first, triple.getFirst().toASN1Primitive());
        assertSame(second, triple.getSecond().toASN1Primitive());
        assertSame(third, triple.getThird().toASN1Primitive());
        // Equal bytes show that toPayload rebuilds a list of the same three elements in the same
        // order.
        assertArrayEquals(list.getEncoded(), triple.toPayload().toASN1Primitive().getEncoded());
        // toASN1Primitive reaches toPayload through RecipientBase.
        assertArrayEquals(list.getEncoded(), triple.toASN1Primitive().getEncoded());
        assertSame(triple, ArgTriple.of(triple));
    }

    @Test
    public void refusesWrongObject() {
        assertThrows(IllegalArgumentException.class, () -> ArgTriple.of(new IntegerValue(1)));
    }
}
