// Stand-in for Bukkit's FireworkEffect: a shape and a colour.
package org.bukkit;

public class FireworkEffect {
	public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }

	private final Type type;
	private final Color color;

	private FireworkEffect(Type type, Color color) {
		this.type = type;
		this.color = color;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return color + " " + type;
	}

	public static class Builder {
		private Type type;
		private Color color;

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public Builder withColor(Color color) {
			this.color = color;
			return this;
		}

		/**
		 * Unlike Bukkit, needs no colour and leaves an unset type null.
		 */
		public FireworkEffect build() {
			return new FireworkEffect(type, color);
		}
	}
}
