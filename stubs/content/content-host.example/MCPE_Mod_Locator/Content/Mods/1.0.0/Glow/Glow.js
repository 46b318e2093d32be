// glow
