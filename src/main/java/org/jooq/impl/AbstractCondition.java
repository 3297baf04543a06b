package org.jooq.impl;

import org.jooq.Condition;

/**
 * The base of conditions.
 */
abstract class AbstractCondition extends AbstractQueryPart implements Condition {}
