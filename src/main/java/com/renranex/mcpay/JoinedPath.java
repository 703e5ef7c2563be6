/*
 * Builds a named path whose text form is the name, optionally followed by its components joined
 * inside delimiters. Equality and hashing use only the name.
 */
package com.renranex.mcpay;

import java.util.Iterator;
import java.util.List;

public final class JoinedPath implements LabeledSource {

	private final String name;

	/**
	 * The components list is stored as given, so later changes to that list show up in join
	 * output.
	 */
	private final List MiaoKuaiYun_McPay;

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return join();
	}

	public JoinedPath(final String name, final List components) {
		this.name = name;
		MiaoKuaiYun_McPay = components;
	}

	public static String nameOf(JoinedPath path) {
		return path.name;
	}

	public static String joinOf(JoinedPath path) {
		return path.join();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Only the name feeds the hash, which keeps it consistent with equals; a null name gives
		// 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final JoinedPath other = (JoinedPath) obj;
		// Components are ignored here, so two paths with the same name and different lists count
		// as equal.
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	private String join() {
		final StringBuilder joined = new StringBuilder();
		joined.append(name);
		// An empty list yields just the name, with no delimiters.
		if (!MiaoKuaiYun_McPay.isEmpty()) {
			joined.append(StringTableOne.decryptString(""));
			final Iterator parts = MiaoKuaiYun_McPay.iterator();
			while (parts.hasNext()) {
				// Each element is cast to String, so a non-String element throws
				// ClassCastException.
				joined.append((String) parts.next());
				if (parts.hasNext()) {
					joined.append(StringTableTwo.decryptString(""));
				}
			}
			joined.append(StringTableOne.decryptString(""));
		}
		return joined.toString();
	}

	@Override
	public String getLabel() {
		return name;
	}

}
