package com.valronia.department.bean;

import java.io.Serializable;

/**
 * An evaluation that the reply page takes as "evaBean": department, doctor and disease
 * evaluations all answer these.
 */
public interface MySerializable extends Serializable {
	/**
	 * The id the reply page uses. Each bean picks it from its own fields.
	 */
	String getEvaluationId();

	String getNickName();

	String getUserId();

	String getUserName();

	String getpjType();

	String getreplyCount();
}
