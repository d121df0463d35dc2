package com.obveria.flamingocustomer.entity;

/**
 * A row of the clue and clue-pond lists (selectOwnClue, selectCluePublicList): the same fields as a customer row.
 * An empty userId means the clue belongs to no agent.
 */
public class ClueEntity extends CustomerEntity {
}
