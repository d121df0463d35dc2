package com.obveria.flamingocustomer.entity;

/**
 * A row of the search results of any of the four customer lists: the fields of a customer row.
 */
public class CustomerSearchEntity extends CustomerEntity {
}
