// Layer filter fragment shader: one pass (blur, shadow tint or CSS colour filter) per stage define.
#version 330
uniform sampler2D Sampler0;
in vec2 uv;
in vec4 tint;
flat in float amount;
out vec4 fragColor;
const vec3 L = vec3(.213, .715, .072);
#ifdef BLUR_X
#define DIR vec2(1, 0)
#elif defined(BLUR_Y)
#define DIR vec2(0, 1)
#endif
void main() {
    vec4 c = texture(Sampler0, uv);
#ifdef DIR
    // Gaussian with sigma = amount target pixels, out to 3 sigma but at most 64 texels.
    if (amount > 0.0) {
        vec2 d = DIR / vec2(textureSize(Sampler0, 0));
        float k = -0.5 / (amount * amount), r = min(ceil(3.0 * amount), 64.0), w = 1.0;
        for (float i = 1.0; i <= r; i++) {
            float g = exp(k * i * i);
            c += g * (texture(Sampler0, uv + i * d) + texture(Sampler0, uv - i * d));
            w += 2.0 * g;
        }
        c /= w;
    }
#elif defined(TINT)
    c = tint * c.a;
#else
    float s = clamp(amount, 0.0, 1.0), o = c.a;
    vec3 p = o > 0.0 ? c.rgb / o : c.rgb;
#ifdef BRIGHTNESS
    p *= amount;
#elif defined(CONTRAST)
    p = (p - 0.5) * amount + 0.5;
#elif defined(GRAYSCALE)
    p = mix(p, vec3(dot(p, vec3(.2126, .7152, .0722))), s);
#elif defined(HUE_ROTATE)
    float h = radians(amount), l = dot(p, L);
    p = l + cos(h) * (p - l) + sin(h) * (p * mat3(-.213, -.715, .928, .143, .14, -.283, -.787, .715, .072));
#elif defined(INVERT)
    p = mix(p, 1.0 - p, s);
#elif defined(OPACITY)
    o *= s;
#elif defined(SATURATE)
    p = mix(vec3(dot(p, L)), p, amount);
#elif defined(SEPIA)
    p = mix(p, p * mat3(.393, .769, .189, .349, .686, .168, .272, .534, .131), s);
#endif
    c = vec4(clamp(p, 0.0, 1.0) * o, o);
#endif
    fragColor = c;
}
