/*
 * Builds and renders a CREATE PROCEDURE statement. The fluent step methods (parameters, the four
 * data-access characteristics, as) overwrite fields on one instance and return it. accept then
 * writes the clauses in a fixed order: CREATE, an OR REPLACE or OR ALTER variant or a prepended
 * drop, the procedure name, the parameter list, a LANGUAGE clause, the data-access characteristic,
 * and finally the body inside a PROCEDURE language context. Dialect sets decide what each clause
 * emits. The static accept helpers take everything as arguments, so other package members can
 * reuse them. The query object model getters return components, and the $x(newValue) methods build
 * a fresh instance through constructor().
 */
package org.jooq.impl;

import static org.jooq.SQLDialect.AURORA_MYSQL;
import static org.jooq.SQLDialect.AURORA_POSTGRES;
import static org.jooq.SQLDialect.BIGQUERY;
import static org.jooq.SQLDialect.DB2;
import static org.jooq.SQLDialect.EXASOL;
import static org.jooq.SQLDialect.FIREBIRD;
import static org.jooq.SQLDialect.HANA;
import static org.jooq.SQLDialect.HSQLDB;
import static org.jooq.SQLDialect.INFORMIX;
import static org.jooq.SQLDialect.MARIADB;
import static org.jooq.SQLDialect.MYSQL;
import static org.jooq.SQLDialect.ORACLE;
import static org.jooq.SQLDialect.POSTGRES;
import static org.jooq.SQLDialect.SQLDATAWAREHOUSE;
import static org.jooq.SQLDialect.SQLSERVER;
import static org.jooq.SQLDialect.VERTICA;
import static org.jooq.SQLDialect.YUGABYTEDB;
import static org.jooq.impl.BlockImpl.NO_SUPPORT_BLOCK_SCOPE;
import static org.jooq.impl.BlockImpl.NO_SUPPORT_NESTED_DECLARATIONS;
import static org.jooq.impl.BlockImpl.bodyAsString;
import static org.jooq.impl.BlockImpl.scopeDeclarations;
import static org.jooq.impl.DSL.begin;
import static org.jooq.impl.DSL.statement;
import static org.jooq.impl.DSL.statements;
import static org.jooq.impl.Keywords.K_ALTER;
import static org.jooq.impl.Keywords.K_AS;
import static org.jooq.impl.Keywords.K_CONTAINS;
import static org.jooq.impl.Keywords.K_CREATE;
import static org.jooq.impl.Keywords.K_DATA;
import static org.jooq.impl.Keywords.K_END;
import static org.jooq.impl.Keywords.K_IS;
import static org.jooq.impl.Keywords.K_LANGUAGE;
import static org.jooq.impl.Keywords.K_MODIFIES;
import static org.jooq.impl.Keywords.K_NO;
import static org.jooq.impl.Keywords.K_OR;
import static org.jooq.impl.Keywords.K_PROCEDURE;
import static org.jooq.impl.Keywords.K_READS;
import static org.jooq.impl.Keywords.K_REPLACE;
import static org.jooq.impl.Keywords.K_SQL;
import static org.jooq.impl.Names.N_PLPGSQL;
import static org.jooq.impl.Tools.increment;
import static org.jooq.impl.Tools.isEmpty;
import static org.jooq.impl.Tools.prependSQL;
import static org.jooq.impl.Tools.DataExtendedKey.DATA_TOP_SCOPE_ROUTINE_NAME;
import static org.jooq.impl.Tools.DataKey.DATA_BLOCK_NESTING;

import java.util.Arrays;
import java.util.Collection;
import java.util.Set;
import java.util.function.Supplier;

import org.jooq.Configuration;
import org.jooq.Context;
import org.jooq.CreateProcedureAsStep;
import org.jooq.CreateProcedureCharacteristicsStep;
import org.jooq.CreateProcedureParametersStep;
import org.jooq.DDLQuery;
import org.jooq.Function5;
import org.jooq.LanguageContext;
import org.jooq.Name;
import org.jooq.Parameter;
import org.jooq.Pro;
import org.jooq.QueryPart;
import org.jooq.Replacer;
import org.jooq.SQLDialect;
import org.jooq.Statement;
import org.jooq.Traverser;

@SuppressWarnings({ "unused" })
@Pro
final class CreateProcedureImpl
extends
    AbstractDDLQuery
implements
    QOM.CreateProcedure,
    CreateProcedureParametersStep,
    CreateProcedureCharacteristicsStep,
    CreateProcedureAsStep
{

    // procedure and orReplace are fixed at construction; the three fields below are reassigned by
    // the fluent steps, so the builder changes in place rather than copying.
    final Name                    procedure;
    final boolean                 orReplace;
          // Replaced as a whole by parameters(...), never appended to.
          QueryPartListView<? extends Parameter<?>> parameters;
          // Null means no characteristic is written, because acceptSQLDataAccess skips null.
          QOM.SQLDataAccess              sqlDataAccess;
          // Stays null until one of the as(...) overloads is called.
          Statement               body;

    CreateProcedureImpl(
        Configuration configuration,
        Name procedure,
        boolean orReplace
    ) {
        // Starts with no parameters, access or body; the fluent steps fill these in later.
        this(
            configuration,
            procedure,
            orReplace,
            null,
            null,
            null
        );
    }

    CreateProcedureImpl(
        Configuration configuration,
        Name procedure,
        boolean orReplace,
        Collection<? extends Parameter<?>> parameters,
        QOM.SQLDataAccess sqlDataAccess,
        Statement body
    ) {
        super(configuration);

        this.procedure = procedure;
        this.orReplace = orReplace;
        this.parameters = new QueryPartList<>(parameters);
        this.sqlDataAccess = sqlDataAccess;
        this.body = body;
    }

    @Override
    public final CreateProcedureImpl parameters(Parameter<?>... parameters) {
        // The varargs form is turned into a list and goes through the collection overload.
        return parameters(Arrays.asList(parameters));
    }

    @Override
    public final CreateProcedureImpl parameters(Collection<? extends Parameter<?>> parameters) {
        // A second call discards the parameters given by the first.
        this.parameters = new QueryPartList<>(parameters);
        return this;
    }

    @Override
    public final CreateProcedureImpl noSQL() {
        // All four characteristic methods write the same field, so the last call wins.
        this.sqlDataAccess = QOM.SQLDataAccess.NO_SQL;
        return this;
    }

    @Override
    public final CreateProcedureImpl containsSQL() {
        this.sqlDataAccess = QOM.SQLDataAccess.CONTAINS_SQL;
        return this;
    }

    @Override
    public final CreateProcedureImpl readsSQLData() {
        this.sqlDataAccess = QOM.SQLDataAccess.READS_SQL_DATA;
        return this;
    }

    @Override
    public final CreateProcedureImpl modifiesSQLData() {
        this.sqlDataAccess = QOM.SQLDataAccess.MODIFIES_SQL_DATA;
        return this;
    }

    @Override
    public final CreateProcedureImpl as(Statement ... body) {
        // Several statements are folded into one statements(...) block so the single-statement
        // overload can store them.
        return as(statements(body));
    }

    @Override
    public final CreateProcedureImpl as(Collection<? extends Statement> body) {
        return as(statements(body));
    }

    @Override
    public final CreateProcedureImpl as(Statement body) {
        // Overwrites any earlier body.
        this.body = body;
        return this;
    }

    // -------------------------------------------------------------------------
    // XXX: QueryPart API
    // -------------------------------------------------------------------------

    static final Set<SQLDialect> NO_SUPPORT_OR_REPLACE        = SQLDialect.supportedBy(MYSQL);
    // Only consulted when OR REPLACE itself is supported; such dialects get OR ALTER instead.
    static final Set<SQLDialect> SUPPORT_OR_ALTER             = SQLDialect.supportedBy(FIREBIRD, SQLDATAWAREHOUSE, SQLSERVER);
    // For these dialects a procedure with no parameters gets no empty "()".
    static final Set<SQLDialect> NO_SUPPORT_PARAMS_EMPTY      = SQLDialect.supportedBy(ORACLE);
    static final Set<SQLDialect> NO_SUPPORT_SQL_DATA_ACCESS   = SQLDialect.supportedBy(AURORA_POSTGRES, BIGQUERY, EXASOL, FIREBIRD, HANA, INFORMIX, ORACLE, POSTGRES, SQLDATAWAREHOUSE, SQLSERVER, VERTICA, YUGABYTEDB);
    // Only applies when acceptParameters is called with procedure set to true.
    static final Set<SQLDialect> NO_SUPPORT_PROC_PARAM_PARENS = SQLDialect.supportedBy(SQLDATAWAREHOUSE, SQLSERVER);
    static final Set<SQLDialect> REQUIRE_AS                   = SQLDialect.supportedBy(AURORA_POSTGRES, EXASOL, FIREBIRD, HANA, ORACLE, POSTGRES, SQLDATAWAREHOUSE, SQLSERVER, VERTICA, YUGABYTEDB);
    static final Set<SQLDialect> REQUIRE_LANGUAGE             = SQLDialect.supportedBy(AURORA_POSTGRES, POSTGRES, YUGABYTEDB);
    // The body is written through bodyAsString instead of as plain statements.
    static final Set<SQLDialect> REQUIRE_BODY_AS_STRING       = SQLDialect.supportedBy(AURORA_POSTGRES, POSTGRES, YUGABYTEDB);
    static final Set<SQLDialect> REQUIRES_RETURN_TYPE_LPS    = SQLDialect.supportedBy(AURORA_MYSQL, DB2, EXASOL, FIREBIRD, HANA, HSQLDB, MARIADB, MYSQL, SQLSERVER);
    static final Set<SQLDialect> REQUIRES_PARAM_TYPE_LPS     = SQLDialect.supportedBy(AURORA_MYSQL, DB2, EXASOL, FIREBIRD, HANA, HSQLDB, MARIADB, MYSQL, SQLSERVER);

    // When noSupport is true, OR REPLACE is not supported: the drop supplied by dropIfExists is
    // prepended instead of emitting any OR keyword. Nothing is written when orReplace is false.
    static final void acceptOrReplace(Context<?> ctx, boolean orReplace, boolean noSupport, Supplier<? extends DDLQuery> dropIfExists) {
        if (orReplace) {
            // The drop query comes from a Supplier, so it is only built when it is really
            // prepended.
            if (noSupport)
                prependSQL(ctx, dropIfExists.get());
            else if (SUPPORT_OR_ALTER.contains(ctx.dialect()))
                ctx.visit(K_OR).sql(' ').visit(K_ALTER).sql(' ');
            else
                ctx.visit(K_OR).sql(' ').visit(K_REPLACE).sql(' ');
        }
    }

    // Records the routine name in the context, writes AS or IS when requireAs is set, picks a
    // block for the body, and renders it in one of four dialect-dependent ways.
    static final void acceptBody(Context<?> ctx, boolean requireAs, Name name, Statement body) {
        // Set before any part of the body is visited, so nested parts rendered below can read the
        // enclosing routine name.
        ctx.data(DATA_TOP_SCOPE_ROUTINE_NAME, name);

        // EXASOL gets IS; every other dialect that needs the keyword gets AS.
        if (requireAs)
            if (ctx.family() == EXASOL)
                ctx.visit(K_IS);
            else
                ctx.visit(K_AS);

        boolean informix = ctx.family() == INFORMIX;
        boolean hana = ctx.family() == HANA;

        // A BlockImpl that must always be wrapped in BEGIN/END is used as is. Otherwise the body
        // is wrapped in begin(...), except for Informix or dialects without block scope, which get
        // statements(...). For example, a plain statement renders under POSTGRES as begin(body),
        // and under INFORMIX as statements(body).
        BlockImpl bodyBlock = body instanceof BlockImpl && ((BlockImpl) body).alwaysWrapInBeginEnd ? (BlockImpl) body : (!informix && !NO_SUPPORT_BLOCK_SCOPE.contains(ctx.dialect()))
            ? (BlockImpl) begin(body)
            : (BlockImpl) statements(body);

        // For HANA a new begin block is built. It holds the fixed exit handler declaration
        // followed by the statements of the chosen block, so the handler comes before the user
        // statements.
        BlockImpl block = hana
            ? (BlockImpl) begin(
                  statement("declare exit handler for sql_error_code 19999 begin end;")
                , statements(bodyBlock.statements)
              )
            : bodyBlock;

        // Paired with the formatIndentEnd at the end of this method.
        if (informix)
            ctx.formatIndentStart();

        // The first matching dialect set picks the strategy, so the string-body dialects never
        // reach the branches below.
        if (REQUIRE_BODY_AS_STRING.contains(ctx.dialect()))
            bodyAsString(ctx.formatSeparator(), null, c -> c.visit(block));
        else if (NO_SUPPORT_BLOCK_SCOPE.contains(ctx.dialect()))
            ctx.formatSeparator().visit(begin(
                CustomStatement.of(x -> increment(ctx.data(), DATA_BLOCK_NESTING, () -> {
                    scopeDeclarations(ctx, c -> c.visit(block));
                }))
            ));
        else if (NO_SUPPORT_NESTED_DECLARATIONS.contains(ctx.dialect()) || !block.alwaysWrapInBeginEnd)
            increment(ctx.data(), DATA_BLOCK_NESTING, () -> {
                // The indentation opened here is closed inside the callback before the separator,
                // so the block lines up with the surrounding text.
                scopeDeclarations(ctx.formatIndentStart(), c -> c.formatIndentEnd().formatSeparator().visit(block));
            });
        else
            increment(ctx.data(), DATA_BLOCK_NESTING, () -> {
                // Used only for blocks that always wrap themselves in BEGIN/END, in dialects that
                // allow nested declarations.
                ctx.formatSeparator().visit(block);
            });

        if (informix)
            ctx.formatIndentEnd();
    }

    // procedure is false for non-procedure callers, which always get parentheses. Examples: a
    // SQLSERVER procedure with two parameters gets no parentheses but a separator on each side; an
    // ORACLE procedure with none writes nothing; a POSTGRES one with none writes "()".
    static final void acceptParameters(Context<?> ctx, Collection<? extends Parameter<?>> parameters, boolean procedure) {
        boolean parens = !procedure || !NO_SUPPORT_PROC_PARAM_PARENS.contains(ctx.dialect());

        if (isEmpty(parameters)) {
            if (parens && !NO_SUPPORT_PARAMS_EMPTY.contains(ctx.dialect()))
                ctx.sql("()");
        }
        else {
            if (parens)
                ctx.sql('(');
            else
                ctx.formatSeparator();

            // Parameters are rendered in declaration form rather than as references.
            ctx.declareParameters(true, c -> c.visit(new ParameterList(parameters)));

            if (parens)
                ctx.sql(')');
            else
                ctx.formatSeparator();
        }

        // Written in every case, so the next clause always starts after a separator.
        ctx.formatSeparator();
    }

    // Writes nothing when access is null or the dialect has no such clause; each characteristic
    // ends with a separator, ready for the next clause.
    static final void acceptSQLDataAccess(Context<?> ctx, QOM.SQLDataAccess access) {
        if (access != null && !NO_SUPPORT_SQL_DATA_ACCESS.contains(ctx.dialect()))
            switch (access) {
                case CONTAINS_SQL:
                    ctx.visit(K_CONTAINS).sql(' ').visit(K_SQL).formatSeparator();
                    break;

                case MODIFIES_SQL_DATA:
                    ctx.visit(K_MODIFIES).sql(' ').visit(K_SQL).sql(' ').visit(K_DATA).formatSeparator();
                    break;

                case NO_SQL:
                    ctx.visit(K_NO).sql(' ').visit(K_SQL).formatSeparator();
                    break;

                case READS_SQL_DATA:
                    ctx.visit(K_READS).sql(' ').visit(K_SQL).sql(' ').visit(K_DATA).formatSeparator();
                    break;
            }
    }

    // Only the PostgreSQL-family dialects get LANGUAGE plpgsql, which matches the dialects whose
    // body is written as a string.
    static final void acceptLanguage(Context<?> ctx) {
        if (REQUIRE_LANGUAGE.contains(ctx.dialect()))
            ctx.visit(K_LANGUAGE).sql(' ').visit(N_PLPGSQL).formatSeparator();
    }

    @Override
    public final void accept(Context<?> ctx) {
        // The clause order below is the order in which the SQL text is produced; moving a call
        // reorders the statement.
        ctx.visit(K_CREATE).sql(' ');

        // When OR REPLACE is unsupported, a drop-if-exists statement for the same name is
        // prepended instead.
        acceptOrReplace(ctx, orReplace, NO_SUPPORT_OR_REPLACE.contains(ctx.dialect()), () -> ctx.dsl().dropProcedureIfExists(procedure));
        ctx.visit(K_PROCEDURE).sql(' ').visit(procedure);
        acceptParameters(ctx, parameters, true);
        acceptLanguage(ctx);
        acceptSQLDataAccess(ctx, sqlDataAccess);
        // The body is rendered in the PROCEDURE language context, and the AS decision uses that
        // inner context's dialect.
        ctx.languageContext(LanguageContext.PROCEDURE, c -> acceptBody(c, REQUIRE_AS.contains(c.dialect()), procedure, body));

        // Informix closes the statement with END PROCEDURE after the body.
        if (ctx.family() == INFORMIX)
            ctx.formatSeparator()
               .visit(K_END)
               .sql(' ')
               .visit(K_PROCEDURE);
    }

    // -------------------------------------------------------------------------
    // XXX: Query Object Model
    // -------------------------------------------------------------------------

    @Override
    public final Name $procedure() {
        return procedure;
    }

    @Override
    public final boolean $orReplace() {
        return orReplace;
    }

    @Override
    public final QOM.UnmodifiableList<? extends Parameter<?>> $parameters() {
        // Callers get an unmodifiable view, not the mutable list.
        return QOM.unmodifiable(parameters);
    }

    @Override
    public final QOM.SQLDataAccess $sqlDataAccess() {
        return sqlDataAccess;
    }

    @Override
    public final Statement $body() {
        return body;
    }

    @Override
    public final QOM.CreateProcedure $procedure(Name newValue) {
        // Each $x(newValue) method leaves this instance untouched and returns a new one with only
        // that component changed.
        return constructor().apply(newValue, $orReplace(), $parameters(), $sqlDataAccess(), $body());
    }

    @Override
    public final QOM.CreateProcedure $orReplace(boolean newValue) {
        return constructor().apply($procedure(), newValue, $parameters(), $sqlDataAccess(), $body());
    }

    @Override
    public final QOM.CreateProcedure $parameters(QOM.UnmodifiableList<? extends Parameter<?>> newValue) {
        return constructor().apply($procedure(), $orReplace(), newValue, $sqlDataAccess(), $body());
    }

    @Override
    public final QOM.CreateProcedure $sqlDataAccess(QOM.SQLDataAccess newValue) {
        return constructor().apply($procedure(), $orReplace(), $parameters(), newValue, $body());
    }

    @Override
    public final QOM.CreateProcedure $body(Statement newValue) {
        return constructor().apply($procedure(), $orReplace(), $parameters(), $sqlDataAccess(), newValue);
    }

    public final Function5<? super Name, ? super Boolean, ? super QOM.UnmodifiableList<? extends Parameter<?>>, ? super QOM.SQLDataAccess, ? super Statement, ? extends QOM.CreateProcedure> constructor() {
        // New instances share this instance's configuration; the unmodifiable parameter list is
        // accepted where a Collection is expected.
        return (a1, a2, a3, a4, a5) -> new CreateProcedureImpl(configuration(), a1, a2, a3, a4, a5);
    }

    @Override
    public final QueryPart $replace(
        Replacer replacer) {
        // The rebuild function goes through constructor(), so any replaced instance keeps the same
        // configuration.
        return QOM.replace(
            this,
            $procedure(),
            $orReplace(),
            $parameters(),
            $sqlDataAccess(),
            $body(),
            ($procedure, $orReplace, $parameters, $sqlDataAccess, $body) -> constructor().apply($procedure, $orReplace, $parameters, $sqlDataAccess, $body),
            replacer
        );
    }

    @Override
    public final <R> R $traverse(Traverser<?, R> traverser) {
        // Only the name, the parameters and the body are passed to the traverser; orReplace and
        // the data-access setting are not visited.
        return QOM.traverse(traverser, this, 
            $procedure(),
            $parameters(),
            $body()
        );
    }
}
