/*
 * Renders three query parts for the POSTGRES, SQLSERVER and JAVA dialects and prints one line per
 * part: the dialect name in nine columns, then the rendered text.
 */
import static org.jooq.impl.DSL.bitLength;
import static org.jooq.impl.DSL.field;
import static org.jooq.impl.DSL.name;
import static org.jooq.impl.DSL.stAsText;
import static org.jooq.impl.DSL.stContains;
import static org.jooq.impl.DSL.stUnion;
import static org.jooq.impl.DSL.val;

import org.jooq.Field;
import org.jooq.Geometry;
import org.jooq.QueryPart;
import org.jooq.SQLDialect;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;

/**
 * Builds a few query parts and prints their SQL for some dialects.
 */
public class Example {
    public static void main(String[] args) {
        // Both fields are columns named by the qualified names shapes.shape and shapes.label;
        // their declared types select the geometry and string overloads of the functions below.
        Field<Geometry> shape = field(name("shapes", "shape"), SQLDataType.GEOMETRY);
        Field<String> label = field(name("shapes", "label"), SQLDataType.VARCHAR);

        QueryPart[] parts = {
            stAsText(stUnion(shape, val(Geometry.geometry("POINT (1 1)")))),
            stContains(shape, null),
            bitLength(label),
        };

        // The dialect loop is the outer one, so output is grouped by dialect, three lines each.
        for (SQLDialect dialect : new SQLDialect[] { SQLDialect.POSTGRES, SQLDialect.SQLSERVER, SQLDialect.JAVA })
            for (QueryPart part : parts)
                System.out.printf("%-9s %s%n", dialect, DSL.using(dialect).render(part));
    }
}
