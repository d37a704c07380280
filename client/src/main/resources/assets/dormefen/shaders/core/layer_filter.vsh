// Layer filter vertex shader: passes UV, tint and the pass amount (from LineWidth) on.
#version 330
layout(std140) uniform DynamicTransforms { mat4 ModelViewMat; vec4 ColorModulator; vec3 ModelOffset; mat4 TextureMat; };
layout(std140) uniform Projection { mat4 ProjMat; };
in vec3 Position;
in vec4 Color;
in vec2 UV0;
in float LineWidth;
out vec2 uv;
out vec4 tint;
flat out float amount;
void main() {
    gl_Position = ProjMat * ModelViewMat * vec4(Position, 1.0);
    uv = UV0;
    tint = Color;
    amount = LineWidth;
}
