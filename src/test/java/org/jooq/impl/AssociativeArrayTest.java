/*
 * Tests rendering and binding of index-by tables in the ORACLE dialect, using a map-backed record
 * whose schema and package qualify the constructor name. An inline array renders as a constructor
 * call with index => value pairs, while a val array renders as a bind marker. The binding test
 * records the prepared SQL and the setObject calls through proxies, with no database behind them.
 */
package org.jooq.impl;

import static java.util.Arrays.asList;
import static org.jooq.SQLDialect.ORACLE;
import static org.jooq.impl.DSL.*;
import static org.jooq.impl.FunctionsTest.assertRenders;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.jooq.AssociativeArrayRecord;
import org.jooq.Catalog;
import org.jooq.DataType;
import org.jooq.Package;
import org.jooq.Schema;
import org.junit.jupiter.api.Test;

class AssociativeArrayTest {

    /**
     * An index-by table of strings, as a caller declares one.
     */
    static final class Strings extends LinkedHashMap<Integer, String> implements AssociativeArrayRecord<Integer, String> {
        final Schema  schema;
        final Package pkg;

        Strings(Schema schema, Package pkg, String... values) {
            this.schema = schema;
            this.pkg = pkg;

            // Keys are 1-based and follow insertion order; for example "a", "b" gives {1=a, 2=b}.
            for (String value : values)
                put(size() + 1, value);
        }

        public Catalog getCatalog() { return null; }
        public Schema getSchema() { return schema; }
        public Package getPackage() { return pkg; }
        public String getName() { return "arr"; }
        public DataType<String> getDataType() { return SQLDataType.VARCHAR; }
        public DataType<Integer> getIndexDataType() { return SQLDataType.INTEGER; }
        public DataType<?> getArrayType() { return SQLDataType.OTHER; }
        public boolean isSQLUsable() { return true; }
    }

    /**
     * The lambda implements the package's only abstract method and returns the name pkg.
     */
    static final Package PKG = () -> name("pkg");

    @Test
    void inlineArrayRendersAsConstructorCall() {
        // The quote in it's is doubled in the literal, and schema, package and array name qualify
        // the call.
        assertRenders(ORACLE, inline(new Strings(schema(name("s")), PKG, "a", "it's")), "s.pkg.arr(1 => 'a', 2 => 'it''s')");
    }

    @Test
    void qualifiersAndEmptyArrays() {
        // A null schema and package drop their qualifiers, an array with no values renders empty
        // parentheses, and val renders a bind marker.
        assertRenders(
            ORACLE, inline(new Strings(null, null, "a")), "arr(1 => 'a')",
            ORACLE, inline(new Strings(schema(name("")), PKG, "a")), "pkg.arr(1 => 'a')",
            ORACLE, inline(new Strings(schema(name("s")), null)), "s.arr()",
            ORACLE, val(new Strings(schema(name("s")), PKG, "a")), "?"
        );
    }

    @Test
    void boundArrayIsOneValue() {
        List<Object> log = new ArrayList<>();
        PreparedStatement statement = (PreparedStatement) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { PreparedStatement.class },
            (p, m, args) -> {
                // Logs each setObject call as parameter index and value, so the log shows what was
                // bound at which position.
                if (m.getName().equals("setObject"))
                    log.add(args[0] + " " + args[1]);

                // Returns a value the return type accepts, because a null for int or boolean would
                // fail on unboxing.
                return m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null;
            });
        Connection connection = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { Connection.class },
            (p, m, args) -> {
                // Logs the first argument, which is the SQL text when a statement is prepared, and
                // hands back the recording statement.
                log.add(args[0]);
                return statement;
            });

        Strings array = new Strings(null, PKG, "a", "b");
        using(connection, ORACLE).call(name("p")).args(val(array), inline(array), val(3)).execute();

        // The val array is bound once at parameter 1 as a whole map, the inline array is written
        // into the SQL, and 3 moves to parameter 2.
        assertEquals(asList("begin p(?, pkg.arr(1 => 'a', 2 => 'b'), ?); end;", "1 {1=a, 2=b}", "2 3"), log);
    }
}
